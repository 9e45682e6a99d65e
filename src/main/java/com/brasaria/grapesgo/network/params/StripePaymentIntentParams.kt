/*
 * Groups the order details needed to request a Stripe payment intent; every field is nullable, and
 * table_number defaults to null when omitted.
 */
package com.brasaria.grapesgo.network.params

import com.brasaria.grapesgo.data.models.Address

/**
 * Stripe payment intent parameters.
 */
data class StripePaymentIntentParams(
    val line_items: List<LineItem>?,
    val billing_address: Address?,
    val shipping_address: Address?,
    val payment_details: PaymentDetails?,
    val delivery_handle: String?,
    val voucher_code: String?,
    val table_number: String? = null,
) {
    companion object {
        /**
         * Fixed delivery_handle value for in-store orders.
         */
        const val DELIVERY_HANDLE_IN_STORE = "_/in_store"
    }
}
