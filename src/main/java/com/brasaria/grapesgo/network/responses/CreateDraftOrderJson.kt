/*
 * Carries a draft order together with its payment status, payment type and optional payment
 * response; the Json annotations map the snake_case payload keys onto the camelCase properties.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.network.models.PaymentResponse
import com.squareup.moshi.Json

data class CreateDraftOrderJson(
        @Json(name = "payment_status") val paymentStatus: String,
        @Json(name = "payment_type") val paymentType: String,
        @Json(name = "payment_response") val paymentResponse: PaymentResponse?,
        val order: Order
) {
    /**
     * Known paymentStatus strings that callers can compare the received status against.
     */
    companion object {
        const val PAYMENT_STATUS_REQUIRED = "required"
        const val PAYMENT_STATUS_COMPLETED = "completed"
    }
}
