/*
 * Callback asking to change a variant's basket quantity by qtyDelta.
 */
package com.brasaria.grapesgo.ui.products

import com.brasaria.grapesgo.data.models.ProductVariant

interface BasketListener {
  fun onAddItemToBasket(productId: Int, variant: ProductVariant, qtyDelta: Int)
}
