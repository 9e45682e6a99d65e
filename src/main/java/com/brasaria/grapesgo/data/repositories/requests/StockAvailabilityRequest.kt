package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.dao.ProductDao
import com.brasaria.grapesgo.data.repositories.requests.models.StockAvailability
import com.brasaria.grapesgo.data.repositories.requests.models.validateResponse
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.params.StockAvailabilityParams

class StockAvailabilityRequest(
    private val stockAvailabilityParams: StockAvailabilityParams,
    private val lannorixApi: LannorixApi,
    private val productDao: ProductDao
) : ApiRequest5<StockAvailability>() {

    /**
     * Requests stock availability for the given params and returns the response. Before returning,
     * it passes the response, the product DAO and the same params to validateResponse.
     */
    override suspend fun start() = lannorixApi.stockAvailability(stockAvailabilityParams).also {
        // `also` keeps the API response as the result, and this call runs on it before the
        // response reaches the caller.
        it.validateResponse(productDao, stockAvailabilityParams)

        it.meta.recommendedWines?.forEach {
        }
    }
}
