/*
 * Describes one link entry; its media list uses the data-layer Media type, not this package's
 * Media.
 */
package com.brasaria.grapesgo.network.responses

data class Link(
    val id: Int,
    val link: String,
    val description: String?,
    val media: List<com.brasaria.grapesgo.data.models.Media>,
    val header: String?,
    val subheader: String?,
    val action: String?
)
