/*
 * Models wine catalogue data as Kotlin data classes, with Moshi @Json annotations mapping JSON
 * keys that differ from property names. Wine is the list-level record and Detail the fuller one,
 * nesting Name, Restaurant, VideoReview, Category and further Wine values, while Price pairs
 * amounts with a currency code. Companion default() functions build fixed instances without any
 * JSON.
 */
package com.brasaria.grapesgo.data.models

import com.squareup.moshi.Json
import java.util.Currency
import java.util.Locale

data class Wine(
    val id: Int,
    val name: String,
    val producer: Producer,
    val price: DiscountablePrice,
    val media: List<Media>,
    val rebuyRating: Int,
    val variantId: String,
    val bookmarked: Boolean,
    var available: Boolean,
    var variants: List<ProductVariant>
) {
    /**
     * Declared in the body rather than the constructor, so review and videoReview take no part in
     * the generated equals, hashCode, copy or toString, and both start as null until assigned.
     */
    var review: Review? = null

    @Json(name = "video_review")
    var videoReview: VideoReview? = null

    data class Detail(
        val id: Int,
        val year: Int,
        val vineyard: String?,
        val tastingNote: String,
        val strength: Float,
        val residualSugar: Float,
        val quantity: Float,
        val measure: String,
        val isVegetarian: Boolean,
        val isVegan: Boolean,
        val isOrganic: Boolean,
        val isBiodynamic: Boolean,
        val foodMatching: String?,
        val country: String,
        val city: String,
        val acidity: Float,
        val restaurants: List<Restaurant>,
        val region: Name,
        val group: Name?,
        val grape: Name,
        val colour: Name,
        val closure: Name?,
        val vinification: String?,
        val videoReviews: List<VideoReview>,
        val categories: List<Category>,
        val recommendedWines: List<Wine>,
        @Json(name = "is_video_reviews_allowed")
        val isVideoReviewsAllowed: Boolean
    )

    data class Name(val name: String)

    data class Restaurant(
        val id: Int,
        val name: String,
        val media: List<Media>
    )

    data class Price(
        @Json(name = "original") val original: Double?,
        @Json(name = "currency") val currency: String,
        @Json(name = "actual") val actual: Double
    ) {
        companion object {
            /**
             * The currency code comes from the JVM default locale at call time, so the same call
             * can give different codes on different devices; original is null and actual is 0.0.
             */
            fun default(): Price = Price(null, Currency.getInstance(Locale.getDefault()).currencyCode, 0.0)
        }
    }

    companion object {
        fun default() = Wine(
            id = 1,
            name = "Default wine",
            producer = Producer.default(),
            price = DiscountablePrice.default_(),
            media = emptyList(),
            rebuyRating = 0,
            variantId = "",
            bookmarked = false,
            available = true,
            variants = emptyList()
        )
    }
}
