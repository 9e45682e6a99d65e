/*
 * Converts between the WineJson wire model and Wine for Moshi. It renames snake_case fields and
 * fills defaults for missing optional ones.
 */
package com.brasaria.grapesgo.data.adapters

import com.brasaria.grapesgo.data.models.Wine
import com.brasaria.grapesgo.network.responses.WineJson
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class WineAdapter {

    /**
     * A missing rebuy rating becomes 0, a missing bookmark flag becomes false and missing variants
     * become an empty list. Writing that Wine back therefore sends these defaults rather than
     * null.
     */
    @FromJson
    fun wineFromJson(json: WineJson): Wine = Wine(
            id = json.id,
            name = json.name,
            price = json.price,
            producer = json.producer,
            media = json.media,
            rebuyRating = json.rebuy_rating ?: 0,
            variantId = json.variant_id,
            bookmarked = json.is_bookmarked ?: false,
            available = json.is_available,
            variants = json.variants ?: emptyList()
    ).apply {
        // review and videoReview are assigned as mutable properties after construction, and
        // jsonFromWine writes them back unchanged.
        this.review = json.review
        this.videoReview = json.video_review
    }

    @ToJson
    fun jsonFromWine(wine: Wine): WineJson = WineJson(
            id = wine.id,
            name = wine.name,
            price = wine.price,
            producer = wine.producer,
            media = wine.media,
            rebuy_rating = wine.rebuyRating,
            variant_id = wine.variantId,
            is_bookmarked = wine.bookmarked,
            is_available = wine.available,
            variants = wine.variants,
            review = wine.review,
            video_review = wine.videoReview
    )
}
