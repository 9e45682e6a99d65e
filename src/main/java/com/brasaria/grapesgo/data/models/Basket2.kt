/*
 * Summarises a basket as an item count, a LineItem list and a Price subtotal.
 */
package com.brasaria.grapesgo.data.models

data class Basket2(
    val itemCount: Int,
    val items: List<LineItem>,
    val subtotal: Price
)
