/*
 * Groups the nullable parts of an order request under snake_case names; table_number defaults to
 * null, and the companion defines two delivery handle constants.
 */
package com.brasaria.grapesgo.network.params

import com.brasaria.grapesgo.data.models.Address

data class OrderParams(
    val line_items: List<LineItem>?,
    val billing_address: Address?,
    val shipping_address: Address?,
    val payment_details: PaymentDetails?,
    val delivery_handle: String?,
    val voucher_code: String?,
    val table_number: String? = null
){
    companion object{
        const val DELIVERY_HANDLE_IN_STORE = "_/in_store"
        const val DELIVERY_HANDLE_ASAP = "_/ASAP"
    }
}
