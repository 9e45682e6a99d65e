/*
 * Full wine payload whose property names match its JSON keys; variant_id is required here, while
 * review, video_review, variants and is_bookmarked may be null.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.DiscountablePrice
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.ProductVariant
import com.brasaria.grapesgo.data.models.Producer
import com.brasaria.grapesgo.data.models.Review
import com.brasaria.grapesgo.data.models.VideoReview

data class WineJson(
    val id: Int,
    val name: String,
    val producer: Producer,
    val price: DiscountablePrice,
    val media: List<Media>,
    val rebuy_rating: Int?,
    val variant_id: String,
    val is_bookmarked: Boolean?,
    val is_available: Boolean,
    val review: Review?,
    val video_review: VideoReview?,
    val variants: List<ProductVariant>?
)
