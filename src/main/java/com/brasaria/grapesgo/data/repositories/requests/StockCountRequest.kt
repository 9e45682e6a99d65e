package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.params.StockAvailabilityParams

class StockCountRequest(
    private val lannorixApi: LannorixApi,
    private val productId: Int,
    private val variantId: String,
    private val qtyInBasket: Int = 0
) : ApiRequest5<Int>() {

    /**
     * Asks the API for the stock of one product variant and returns a count. It builds a one-item
     * request and reads only the first availability entry.
     */
    override suspend fun start(): Int {
        // qtyInBasket defaults to 0 when the caller does not pass it.
        val item = StockAvailabilityParams.Item(productId, qtyInBasket, variantId)
        val stockAvailabilityParams = StockAvailabilityParams(listOf(item))
        val stockAvailabilityResult =
            lannorixApi.stockAvailability(stockAvailabilityParams).availability.firstOrNull()
        // An empty availability list gives Int.MAX_VALUE (2147483647) rather than 0.
        return if (stockAvailabilityResult != null) stockAvailabilityResult.stock else Int.MAX_VALUE
    }
}
