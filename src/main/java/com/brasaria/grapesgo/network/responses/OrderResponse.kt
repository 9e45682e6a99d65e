/*
 * Wraps one order of the data-model Order type, not the Order above.
 */
package com.brasaria.grapesgo.network.responses

data class OrderResponse(val order: com.brasaria.grapesgo.data.models.Order)
