/*
 * Holds one wine's full detail as a flat set of read-only values, pairing plain fields such as
 * year, strength, acidity and dietary flags with nested domain models for the producer, price,
 * media, reviews, categories and recommended wines.
 */
package com.brasaria.grapesgo.network.models

import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.DiscountablePrice
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.Producer
import com.brasaria.grapesgo.data.models.ProductVariant
import com.brasaria.grapesgo.data.models.Review
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.data.models.Wine

/**
 * Being a data class, equality, hashCode and copy cover every constructor property, lists
 * included. Only vineyard, group, closure, food_matching, vinification and variants are declared
 * nullable, so readers must handle their absence. Unlike the other lists, variants can be null as
 * well as empty.
 */
data class WineDetailJson(
    val id: Int,
    val year: Int,
    val vineyard: String?,
    val tasting_note: String,
    val rebuy_rating: Int,
    val variant_id: String,
    val strength: Float,
    val residual_sugar: Float,
    val quantity: Float,
    val name: String,
    val measure: String,
    val is_vegetarian: Boolean,
    val is_vegan: Boolean,
    val is_organic: Boolean,
    val is_biodynamic: Boolean,
    val food_matching: String?,
    val country: String,
    val city: String,
    val acidity: Float,
    val restaurants: List<Wine.Restaurant>,
    val region: Wine.Name,
    val group: Wine.Name?,
    val grape: Wine.Name,
    val colour: Wine.Name,
    val closure: Wine.Name?,
    val producer: Producer,
    val price: DiscountablePrice,
    val media: List<Media>,
    val reviews: List<Review>,
    val video_reviews: List<VideoReview>,
    val categories: List<Category>,
    val recommended_wines: List<Wine>,
    val is_bookmarked: Boolean,
    val is_available: Boolean,
    val vinification: String?,
    val is_video_reviews_allowed: Boolean,
    val variants: List<ProductVariant>?
)
