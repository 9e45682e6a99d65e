package com.brasaria.grapesgo.data.repositories.requests.models

import com.brasaria.grapesgo.data.dao.ProductDao
import com.brasaria.grapesgo.data.models.Checkout
import com.brasaria.grapesgo.network.params.StockAvailabilityParams

@Throws(Checkout.BasketUpdatedException::class)
suspend fun StockAvailability.validateResponse(productDao: ProductDao, params: StockAvailabilityParams) {
    val requestedBasket = params.basket.sortedBy { it.id }
    // Each requested line is matched to the backend line of the same product and variant (by
    // product alone when the backend gives no variant id); lines missing from the backend list
    // are skipped.
    for (req in requestedBasket) {
        val res = availability.firstOrNull {
            it.id == req.id && (it.variant_id.isEmpty() || it.variant_id == req.variantId)
        } ?: continue
        if (req.quantity > res.stock) {
            // Negative stock is stored as 0. Only the first short line is updated before the
            // throw.
            productDao.updateLineItemQty(req.variantId, res.stock.coerceAtLeast(0))
            throw Checkout.BasketUpdatedException
        }
    }
}
