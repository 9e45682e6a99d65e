/*
 * Combines bookmark and basket callbacks with a stock lookup and navigation to the product detail
 * or the variant sheet.
 */
package com.brasaria.grapesgo.ui.products

import kotlinx.coroutines.Deferred

interface ProductListener : BookmarkListener, BasketListener {
  fun onFetchStockCountAsync(productId: Int, variantId: String, qtyInBasket: Int): Deferred<Int?>
  fun onOpenProductDetail(productId: Int)
  fun onOpenProductVariantSheet(productId: Int)
}
