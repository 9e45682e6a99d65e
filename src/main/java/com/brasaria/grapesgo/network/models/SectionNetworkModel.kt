/*
 * Carries one section from a network response: its type, position and header texts, plus optional
 * lists of products, categories, media and links. Each of these lists is nullable, so a section
 * may lack any of them.
 */
package com.brasaria.grapesgo.network.models

import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.network.responses.Link
import com.brasaria.grapesgo.network.responses.Media
import com.squareup.moshi.Json

/**
 * Only header is a non-null text. display_count defaults to 0 when the section is built without
 * it, and the JSON key products fills the wines property.
 */
data class SectionNetworkModel(val id: Int,
                        val type: String,
                        val subheader: String?,
                        val position: Int,
                        val header: String,
                        val footer: String?,
                        val display_count: Int = 0,
                        @Json(name = "products") val wines: List<Product>?,
                        val categories: List<Category>?,
                        val media: List<Media>?,
                        val description:String?,
                        val links: List<Link>?,
                        val shrink_title: String?,
                        val expand_title: String?
)
