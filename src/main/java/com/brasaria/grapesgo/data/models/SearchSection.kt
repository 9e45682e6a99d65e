/*
 * A titled, positioned section with media; its Category is the package-level type, not
 * Search.Result.Category.
 */
package com.brasaria.grapesgo.data.models

data class SearchSection(
    val id: Int,
    val position: Int,
    val title: String,
    val media: List<Media>,
    val categories: List<Category>
)
