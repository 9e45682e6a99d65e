/*
 * Describes one media item, where only background_color and subtype may be null.
 */
package com.brasaria.grapesgo.network.responses

data class Media(
    val type: String,
    val public_id: String,
    val background_color: String?,
    val subtype: String?,
    val cloudinary_bucket: String
)
