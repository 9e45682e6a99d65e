/*
 * Summarises a basket as an item count, its ShopItem list and a BigDecimal subtotal.
 */
package com.brasaria.grapesgo.data.models

import com.brasaria.grapesgo.data.db.requests.ShopItem
import java.math.BigDecimal

data class Basket(
    val itemCount: Int,
    val shopItems: List<ShopItem>,
    val subtotal: BigDecimal
)
