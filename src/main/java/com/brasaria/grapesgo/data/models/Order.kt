/*
 * Models an order read from a JSON API, with Moshi annotations mapping snake_case keys onto nested
 * item, product, delivery, status and meta types. Status holds string constants grouped into
 * upcoming and past arrays, plus a default() factory for a processing status. The Order companion
 * supplies a DiffUtil callback for a RecyclerView list adapter. It matches rows by id and compares
 * contents with data-class equality.
 */
package com.brasaria.grapesgo.data.models

import androidx.recyclerview.widget.DiffUtil
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

data class Order(
    val id: Int,
    @Json(name = "type") val type: String,
    @Json(name = "tracking_url") val trackingUrl: String?,
    @Json(name = "variant_id") val variantId: String?,
    @Json(name = "total") val total: Double,
    @Json(name = "subtotal") val subtotal: Double,
    @Json(name = "delivery_fee") val deliveryFee: Double,
    @Json(name = "inserted_at") val insertedAt: Date,
    @Json(name = "public_order_number") val publicOrderNumber: String,
    @Json(name = "is_seen") val isSeen: Boolean,
    @Json(name = "items") val items: List<Item>,
    @Json(name = "status") val status: Status?,
    @Json(name = "delivery") val delivery: Delivery,
    @Json(name = "currency") val currency: String,
    @Json(name = "shipping_address") val shippingAddress: Address?,
    @Json(name = "voucher_code") val voucherCode: String?,
    @Json(name = "is_rating_available") var isRatingAvailable: Boolean = false,
    @Json(name = "delivery_table_number") val deliveryTableNumber: String? = null
) {

    /**
     * Declared in the body rather than the constructor, so it is left out of the data class's
     * equals, hashCode and copy, and DIFF_UTIL ignores changes to it. The transient marker keeps
     * Moshi from reading or writing it.
     */
    @Transient
    var nextDelivery = false

    /**
     * Asks Moshi's code generator to build an adapter for this class. Status below is marked the
     * same way.
     */
    @JsonClass(generateAdapter = true)
    data class Item(
        @Json(name = "product") val product: Product,
        @Json(name = "quantity") val quantity: Int
    ) {
        data class Product(
            val id: Int,
            @Json(name = "variant_id") val variantId: String,
            val name: String,
            val price: DiscountablePrice,
            val media: List<Media>,
            val variants: List<ProductVariant>
        )
    }

    data class Delivery(
        @Json(name = "name") val name: String?,
        @Json(name = "job_id") val jobId: String?
    )

    @JsonClass(generateAdapter = true)
    data class Status(
        @Json(name = "status") val status: String,
        @Json(name = "happened_at") val happenedAt: Date,
        @Json(name = "delivery_eta") val deliveryEta: Date?,
        @Json(name = "courier") val courier: Courier?,
        @Json(name = "user") val user: User,
        @Json(name = "reason_failed") val reasonFailed: String?
    ) {

        /**
         * Both coordinates default to 0.0, so User() from default() gives a point at 0,0 instead
         * of null coordinates.
         */
        data class User(
            @Json(name = "lat") val lat: Double? = 0.0,
            @Json(name = "lng") val lng: Double? = 0.0
        ) {
            companion object {
                fun default(): User {
                    return User()
                }
            }
        }

        data class Courier(
            @Json(name = "notes") val notes: String?,
            @Json(name = "name") val name: String?,
            @Json(name = "lat") val lat: Double?,
            @Json(name = "lng") val lng: Double?
        )

        companion object {
            const val STATUS_PROCESSING = "processing"
            const val STATUS_ACCEPTED = "accepted"
            const val STATUS_PICKING_UP = "picking_from_warehouse"
            const val STATUS_ON_ITS_WAY = "on_the_way"
            const val STATUS_FAILED = "failed"
            const val STATUS_DELIVERED = "delivered"

            /**
             * Private, so callers reach this value only through IN_STORE_FILTERS.
             */
            private const val FILTER_IN_STORE = "store"

            /**
             * The four in-progress states, ordered from placing the order to courier transit.
             * PAST_STATUSES holds the two terminal outcomes.
             */
            val UPCOMING_STATUSES = arrayOf(
                STATUS_PROCESSING,
                STATUS_ACCEPTED,
                STATUS_PICKING_UP,
                STATUS_ON_ITS_WAY
            )
            val PAST_STATUSES = arrayOf(STATUS_DELIVERED, STATUS_FAILED)
            val IN_STORE_FILTERS = arrayOf(FILTER_IN_STORE)

            /**
             * happenedAt is set to the time of the call. Two defaults built at different moments
             * therefore differ under equals.
             */
            fun default(): Status {
                return Status(
                    status = STATUS_PROCESSING,
                    happenedAt = Date(),
                    deliveryEta = null,
                    courier = null,
                    user = User.default(),
                    reasonFailed = null
                )
            }
        }
    }

    data class Meta(
        @Json(name = "next_href") val nextHref: String?,
        @Json(name = "credits_per_rating") val creditsPerRating: Price
    )

    companion object {

        /**
         * Expected values of the order's type field.
         */
        const val TYPE_ON_DEMAND = "on_demand"
        const val TYPE_NEXT_DAY_DELIVERY = "next_day_delivery"
        const val TYPE_IN_STORE = "in_store"

        /**
         * areItemsTheSame keys rows by id alone. areContentsTheSame compares every constructor
         * property, including items, status and the mutable isRatingAvailable.
         */
        val DIFF_UTIL: DiffUtil.ItemCallback<Order> = object : DiffUtil.ItemCallback<Order>() {
            override fun areItemsTheSame(oldItem: Order, newItem: Order): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Order, newItem: Order): Boolean =
                oldItem == newItem
        }
    }
}
