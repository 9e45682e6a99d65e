/*
 * Pairs a list of data-model orders with that model's nested Meta.
 */
package com.brasaria.grapesgo.network.responses

data class OrdersResponseJson(val orders: List<com.brasaria.grapesgo.data.models.Order>, val meta: com.brasaria.grapesgo.data.models.Order.Meta)
