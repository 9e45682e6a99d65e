/*
 * Wraps the single order returned when an order is created.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Order

data class CreateOrderResponse(
        val order: Order
)
