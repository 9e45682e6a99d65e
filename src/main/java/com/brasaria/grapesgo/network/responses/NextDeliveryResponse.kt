/*
 * Wraps a single nullable Order, so a response may carry no order at all.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Order

data class NextDeliveryResponse(
    val order: Order?
)
