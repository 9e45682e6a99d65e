/*
 * Moshi adapter that converts between the nested WineDetailResponse (a wine, its detail and its
 * reviews) and the flat WineDetailJson model used on the network. Serialising flattens the three
 * parts into one JSON model. Deserialising splits the flat model back into a Wine, a Wine.Detail
 * carrying the same id, and the reviews. Most arguments are passed by position, so any field added
 * to or reordered in these models must be mirrored in both methods.
 */
package com.brasaria.grapesgo.data.adapters

import com.brasaria.grapesgo.data.models.Wine
import com.brasaria.grapesgo.network.models.WineDetailJson
import com.brasaria.grapesgo.network.models.WineDetailResponse
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class WineDetailAdapter {

    @ToJson
    fun jsonFromWine(triple: WineDetailResponse): WineDetailJson {
        val (wine, wineDetail, reviews) = triple
        // Inside with(wine), bare names such as id, name, price and bookmarked come from the wine,
        // while the other fields are read through wineDetail. Reviews come from the response's
        // third part, not from the detail.
        return with(wine) {
            WineDetailJson(
                id,
                wineDetail.year,
                wineDetail.vineyard,
                wineDetail.tastingNote,
                rebuyRating,
                variantId,
                wineDetail.strength,
                wineDetail.residualSugar,
                wineDetail.quantity,
                name,
                wineDetail.measure,
                wineDetail.isVegetarian,
                wineDetail.isVegan,
                wineDetail.isOrganic,
                wineDetail.isBiodynamic,
                wineDetail.foodMatching,
                wineDetail.country,
                wineDetail.city,
                wineDetail.acidity,
                wineDetail.restaurants,
                wineDetail.region,
                wineDetail.group,
                wineDetail.grape,
                wineDetail.colour,
                wineDetail.closure,
                producer,
                price,
                media,
                reviews,
                wineDetail.videoReviews,
                wineDetail.categories,
                // recommended wines are not serialized
                listOf(),
                bookmarked,
                available,
                wineDetail.vinification,
                wineDetail.isVideoReviewsAllowed,
                variants
            )
        }
    }

    /**
     * A missing variants list becomes an empty list. Each video review gets shopItemId set to this
     * wine's id; apply changes the list in place and passes that same list on. Recommended wines
     * are read here, but jsonFromWine always writes an empty list for them, so a round trip loses
     * them.
     */
    @FromJson
    fun wineFromJson(wineDetailJson: WineDetailJson): WineDetailResponse =
        with(wineDetailJson) {
            // The same id goes into both Wine and Wine.Detail, which is what links the two halves.
            WineDetailResponse(
                Wine(
                    id,
                    name,
                    producer,
                    price,
                    media,
                    rebuy_rating,
                    variant_id,
                    is_bookmarked,
                    is_available,
                    variants = variants ?: listOf()
                ),
                Wine.Detail(
                    id,
                    year,
                    vineyard,
                    tasting_note,
                    strength,
                    residual_sugar,
                    quantity,
                    measure,
                    is_vegetarian,
                    is_vegan,
                    is_organic,
                    is_biodynamic,
                    food_matching,
                    country,
                    city,
                    acidity,
                    restaurants,
                    region,
                    group,
                    grape,
                    colour,
                    closure,
                    vinification,
                    video_reviews.apply { forEach { it.shopItemId = wineDetailJson.id } },
                    categories,
                    recommended_wines,
                    is_video_reviews_allowed
                ),
                reviews
            )
        }
}
