/*
 * Compact wine listing entry in which producer and variant_id may be null.
 */
package com.brasaria.grapesgo.network.responses

data class WineCompact(
    val variant_id: String?,
    val rebuy_rating: Int,
    val producer: Producer?,
    val name: String,
    val media: List<Media>,
    val id: Int,
    val is_bookmarked: Boolean,
    val is_available: Boolean,
)
