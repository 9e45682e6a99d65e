/*
 * Immutable data classes describe an order as a response payload: money as Double, timestamps as
 * Date, and nested classes for its status, delivery job and line items, with optional parts typed
 * nullable.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.network.params.Address
import java.util.Date

data class Order(
        val id: Int,
        val variant_id: String,
        val delivery_fee: Double,
        val inserted_at: Date,
        val total: Double,
        val subtotal: Double,
        val public_order_number: String,
        val items: List<Item>,
        val status: Status?,
        val delivery: Delivery,
        val is_seen: Boolean,
        val shipping_address: Address,
        val currency: String,
        val voucher_code: String?) {

    /**
     * Order.status is nullable, so callers must handle its absence; inside it, the ETA, the
     * courier and the failure reason may each be null.
     */
    data class Status(
            val status: String,
            val happened_at: Date,
            val delivery_eta: Date?,
            val courier: Courier?,
            val user: User,
            val reason_failed: String?) {

        /**
         * All four fields are nullable, so a courier may lack a name or coordinates.
         */
        data class Courier(
                val notes: String?,
                val name: String?,
                val lat: Double?,
                val lng: Double?
        )

        data class User(
                val lat: Double,
                val lng: Double
        )
    }

    data class Delivery(
            val name: String,
            val job_id: String)

    data class Item(
            val wine: WineCompact,
            val quantity: Int)
}
