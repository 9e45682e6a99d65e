package com.brasaria.grapesgo.data.models

/**
 * A quantity of one product in the basket.
 */
data class BasketItem(
    val productId: Int,
    var qty: Int
)
