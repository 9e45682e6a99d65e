/*
 * Describes one order line: an optional id, a quantity and a variant id.
 */
package com.brasaria.grapesgo.network.params

data class LineItem(
    val id: Int?,
    val quantity: Int,
    val variantId: String
)
