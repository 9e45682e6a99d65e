/*
 * One order line for a product variant; id defaults to zero and variantQty to one.
 */
package com.brasaria.grapesgo.data.models

data class LineItem(
    val id: Int = 0,
    val productId: Int,
    val variantId: String,
    val description: String,
    val media: List<Media>,
    val variant: ProductVariant,
    val variantQty: Int = 1
)
