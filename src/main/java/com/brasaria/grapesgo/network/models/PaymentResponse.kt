/*
 * Holds a payment reply parsed by Moshi. @Json maps the JSON keys appid, prepayid and partnerid
 * onto camel-case properties, and the Kotlin keyword package is escaped with backticks.
 */
package com.brasaria.grapesgo.network.models

import com.squareup.moshi.Json

data class PaymentResponse(
    @Json(name = "appid") val appId: String,
    val timestamp: Int,
    val sign: String,
    @Json(name = "prepayid") val prepayId: String,
    @Json(name = "partnerid") val partnerId: String,
    val `package`: String,
    val noncestr: String
)
