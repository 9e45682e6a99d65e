/*
 * A product as search returns it, with its id, name and media.
 */
package com.brasaria.grapesgo.network.responses

data class SearchProduct(
    val id: Int,
    val name: String,
    val media: List<Media>
)
