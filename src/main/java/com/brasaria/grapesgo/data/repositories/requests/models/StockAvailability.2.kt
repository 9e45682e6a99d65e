package com.brasaria.grapesgo.data.repositories.requests.models

import com.brasaria.grapesgo.data.dao.ProductDao
import com.brasaria.grapesgo.data.models.Checkout
import com.brasaria.grapesgo.network.params.StockAvailabilityParams

@Throws(Checkout.BasketUpdatedException::class)
suspend fun StockAvailability.validateResponse(productDao: ProductDao, params: StockAvailabilityParams) {
    val requestedBasket = params.basket.sortedBy { it.id }
    val backendBasket = availability.sortedBy { it.id }
    // Both lists are sorted by id so zip pairs matching items. zip stops at the shorter list, and
    // the id check skips misaligned pairs.
    for ((req, res) in requestedBasket.zip(backendBasket)) {
        if (req.id == res.id && req.quantity > res.stock) {
            // Negative stock is stored as 0. Only the first short line is updated before the
            // throw.
            productDao.updateLineItemQty(req.variantId, res.stock.coerceAtLeast(0))
            throw Checkout.BasketUpdatedException
        }
    }
}
