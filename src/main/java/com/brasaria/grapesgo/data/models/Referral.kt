/*
 * Holds a referral credit record decoded by Moshi, with snake_case JSON keys mapped through @Json.
 * It also nests a Meta summary and provides a shared AsyncDifferConfig that lets list adapters
 * diff referrals off the main thread.
 */
package com.brasaria.grapesgo.data.models

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import com.squareup.moshi.Json
import java.util.Date

data class Referral(
    val id: String,
    val type: String,
    val amount: Double,
    val currency: String,
    val user: User,
    @Json(name = "inserted_at") val insertedAt: Date
) {
    /**
     * Meta carries list-level counts, the credit earned per referral and a nullable nextHref, so
     * callers must handle a null link.
     */
    data class Meta(
        @Json(name = "uses_count") val usesCount: Int,
        @Json(name = "unread_referred_orders") val unreadReferredOrders: Int,
        @Json(name = "total_user_referred") val totalUserReferred: Int,
        @Json(name = "credits_per_referral") val creditsPerReferral: Price,
        @Json(name = "pending_referred_order_users") val pendingReferredOrderUsers: List<User>,
        @Json(name = "next_href") val nextHref: String?
    )

    companion object {
        const val TYPE_CONFIRMED: String = "confirmed"
        const val TYPE_PENDING: String = "pending"

        private val DIFF_UTIL = object : DiffUtil.ItemCallback<Referral>() {
            override fun areItemsTheSame(oldItem: Referral, newItem: Referral): Boolean =
                oldItem.id == newItem.id

            // Data-class equality compares every field, including the nested User and insertedAt,
            // so any changed value marks the item as changed.
            override fun areContentsTheSame(oldItem: Referral, newItem: Referral): Boolean =
                oldItem == newItem
        }

        val ASYNC_DIFF_CONFIG: AsyncDifferConfig<Referral> =
            AsyncDifferConfig.Builder(DIFF_UTIL).build()
    }
}

/**
 * Copies amount and currency unchanged, with no conversion or rounding.
 */
fun Referral.toPrice(): Price = Price(amount, currency)
