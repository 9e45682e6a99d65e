/*
 * Raffle validation result: credits, expiration days and wines.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.Wine
import com.squareup.moshi.Json

data class RaffleValidateJson(
    val credits: Price, @Json (name="expiration_days") val expirationDays: Int, val wines: List<Wine>)
