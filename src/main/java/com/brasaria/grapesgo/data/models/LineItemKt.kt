/*
 * Extensions on LineItem that format its line total (variant price times quantity) and build a
 * stock-availability request item.
 */
package com.brasaria.grapesgo.data.models

import com.brasaria.grapesgo.network.params.StockAvailabilityParams

fun LineItem.calculateLinePrice(): CharSequence {
    val unitPrice = variant.price.actual * variantQty
    return Price(unitPrice, variant.price.currency).format()
}

fun LineItem.toStockCountItem() = StockAvailabilityParams.Item(productId, variantQty, variant.variantId)
