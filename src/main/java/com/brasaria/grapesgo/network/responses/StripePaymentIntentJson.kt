/*
 * Pairs a nullable payment intent client secret, read from its snake_case JSON key, with an order.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Order
import com.squareup.moshi.Json

data class StripePaymentIntentJson(
    @Json(name = "payment_intent_client_secret") val paymentIntentClientSecret: String?,
    val order: Order
)
