/*
 * Models a stock-availability response that Moshi parses, with @Json mapping snake_case keys onto
 * the fields: a stock count per product plus checkout metadata such as service fee, delivery
 * surcharge, credits and totals. The validateResponse extension checks the requested basket in the
 * params against that stock list. At the first line whose quantity exceeds its stock, it writes
 * the capped quantity into the local ProductDao and throws BasketUpdatedException, so callers must
 * catch it and reload the basket.
 */
package com.brasaria.grapesgo.data.repositories.requests.models

import com.brasaria.grapesgo.data.dao.ProductDao
import com.brasaria.grapesgo.data.models.Checkout
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.Wine
import com.brasaria.grapesgo.network.params.StockAvailabilityParams
import com.squareup.moshi.Json

import java.util.Date

data class StockAvailability(
    val meta: Meta,
    val availability: List<Stock>
) {
    /**
     * variant_id defaults to empty when the key is absent, which lets validateResponse match such
     * a line by product id alone.
     */
    data class Stock(
        val id: Int,
        val stock: Int,
        val variant_id: String = ""
    )

    data class Meta(
        @Json(name = "in_store") val inStore: InStore?,
        @Json(name = "alipay_orderinfo") val alipayOrderInfo: String?,
        val surcharge: Surcharge,
        @Json(name = "recommended_wines") val recommendedWines: List<Wine>?,
        @Json(name = "credits_summary") val creditsSummary: CreditsSummary,
        @Json(name = "order_total") val orderTotal: Price,
        @Json(name = "applied_voucher_discount") val appliedVoucherDiscount: Price
    ) {
        data class InStore(
            @Json(name = "service_fee") val serviceFee: ServiceFee
        ) {
            data class ServiceFee(
                val currency: String,
                val value: Double,
                val percentage: Float
            )
        }

        data class Surcharge(
            val amount: Double,
            val currency: String,
            val threshold: Double,
            @Json(name = "amount_until_free_delivery") val amountUntilFreeDelivery: Double
        )

        data class CreditsSummary(
            @Json(name = "date_expiring") val dateExpiring: Date?,
            val currency: String,
            @Json(name = "amount_expiring") val amountExpiring: Double?,
            val amount: Double,
            @Json(name = "credits_breakdown") val creditsBreakdown: CreditsBreakdown
        ) {
            data class CreditsBreakdown(
                @Json(name = "used_total_credits") val usedTotalCredits: Price,
                @Json(name = "used_referral_credits") val usedReferralCredits: Price,
                @Json(name = "used_account_credits") val usedAccountCredits: Price,
                @Json(name = "referral_credits") val referralCredits: ReferralCredits,
                @Json(name = "expected_credits") val expectedCredits: Price,
                @Json(name = "account_credits") val accountCredits: Price
            ) {
                data class ReferralCredits(
                    @Json(name = "uses_count")
                    val usesCount: Int,
                    @Json(name = "reward_amount")
                    val rewardAmount: Price,
                    val amount: Price
                )

            }

        }
    }
}

@Throws(Checkout.BasketUpdatedException::class)
suspend fun StockAvailability.validateResponse(productDao: ProductDao, params: StockAvailabilityParams) {
    // Sorting fixes the check order, so when several lines are short, the one with the lowest
    // product id is clamped.
    val requestedBasket = params.basket.sortedBy { it.id }
    // Each requested line is matched to the backend line of the same product and variant (by
    // product alone when the backend gives no variant id); lines missing from the backend list
    // are skipped.
    for (req in requestedBasket) {
        val res = availability.firstOrNull {
            it.id == req.id && (it.variant_id.isEmpty() || it.variant_id == req.variantId)
        } ?: continue
        if (req.quantity > res.stock) {
            // Requesting 5 against stock 3 stores 3; a negative stock such as -1 stores 0.
            productDao.updateLineItemQty(req.variantId, res.stock.coerceAtLeast(0))
            // Throwing here stops the loop, so each call corrects at most one line.
            throw Checkout.BasketUpdatedException
        }
    }
}
