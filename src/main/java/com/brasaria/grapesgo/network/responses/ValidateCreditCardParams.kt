/*
 * Request body that pairs a setup intent id, sent as setup_intent_id, with a card.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.CreditCard
import com.squareup.moshi.Json

data class ValidateCreditCardParams(
    @Json(name = "setup_intent_id") val setupIntentId: String,
    val card: CreditCard
)
