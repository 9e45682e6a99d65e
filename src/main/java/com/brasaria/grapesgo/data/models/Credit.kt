/*
 * Models a user's credit entries and the paged credit response that Moshi reads through the @Json
 * field names. A Page holds one batch of credits plus Meta, which carries the next-page link and
 * an account-wide Summary. The Summary nests a breakdown into referral, expected and account
 * credits as Price values.
 */
package com.brasaria.grapesgo.data.models

import androidx.recyclerview.widget.DiffUtil
import com.squareup.moshi.Json
import java.util.Date

data class Credit(
    val id: Int,
    @Json(name = "inserted_at") val insertedAt: Date,
    @Json(name = "expired_at") val expiredAt: Date?,
    val currency: String,
    @Json(name = "consumed_at") val consumedAt: Date?,
    val amount: Double
) {

    data class Page(
        @Json(name = "user_credits") val credits: List<Credit>,
        val meta: Meta
    )

    /**
     * nextHref is nullable, so callers must handle its absence before requesting another page.
     */
    data class Meta(
        @Json(name = "next_href") val nextHref: String?,
        @Json(name = "credits_summary") val summary: Summary
    )

    data class Summary(
        @Json(name = "date_expiring") val dateExpiring: Date?,
        val currency: String,
        @Json(name = "amount_expiring") val amountExpiring: Double?,
        val amount: Double,
        @Json(name = "credits_breakdown") val creditsBreakdown: CreditsBreakdown
    ) {

        data class CreditsBreakdown(
            @Json(name = "referral_credits") val referralCredits: ReferralCredits,
            @Json(name = "expected_credits") val expectedCredits: Price,
            @Json(name = "account_credits") val accountCredits: Price
        ) {

            data class ReferralCredits(
                @Json(name = "use_amount") val useAmount: Price,
                @Json(name = "uses_count") val usesCount: Int,
                @Json(name = "reward_amount") val rewardAmount: Price,
                val amount: Price
            )
        }
    }


    companion object {

        /**
         * RecyclerView diffing uses this callback to match rows by id first, then redraw a matched
         * row only when its contents differ.
         */
        val DIFF_UTIL = object : DiffUtil.ItemCallback<Credit>() {

            override fun areItemsTheSame(oldItem: Credit, newItem: Credit): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Credit, newItem: Credit): Boolean {
                // Data-class equality compares all six constructor fields, so a change to
                // consumedAt or amount triggers a rebind.
                return oldItem == newItem
            }

        }
    }
}
