/*
 * Uses data.models.Media, not the Media in this package that other responses use.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Category

data class SearchSection(
    val id: Int,
    val title: String,
    val position: Int?,
    val categories: List<Category>,
    val media: List<com.brasaria.grapesgo.data.models.Media>
)
