/*
 * Holds the result of checking a discount code: its value, wine ids, and an optional spending
 * threshold.
 */
package com.brasaria.grapesgo.network.responses

data class ValidateCodeResponse(
    val type: String,
    var code: String,
    val value: Discount,
    val wines: List<Int>,
    val threshold: Threshold?,
    val can_combine_with_credits: Boolean
) {

    data class Discount(
        val price: Double,
        val currency: String
    )

    /**
     * The amount is a Float here, while Discount uses a Double price.
     */
    data class Threshold(val amount: Float, val currency: String)
}
