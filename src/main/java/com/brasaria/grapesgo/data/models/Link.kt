/*
 * Holds a link with its id, media list and optional header texts and action.
 */
package com.brasaria.grapesgo.data.models

data class Link(
    val id: Int,
    val link: String,
    val description: String?,
    val media: List<Media>,
    val header: String?,
    val subheader: String?,
    val action: String?
)
