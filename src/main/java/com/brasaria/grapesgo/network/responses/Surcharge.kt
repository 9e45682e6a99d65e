/*
 * Describes a surcharge amount and currency, plus the free-delivery threshold and remaining
 * amount.
 */
package com.brasaria.grapesgo.network.responses

data class Surcharge(
    val amount: Double,
    val currency: String,
    val threshold: Double,
    val amount_until_free_delivery: Double
)
