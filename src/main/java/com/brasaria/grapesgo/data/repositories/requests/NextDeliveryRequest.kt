/*
 * Fetches the user's next delivery in a coroutine and flags it in the local order store, or clears
 * the flag when the server reports no order.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.NetworkRequest3
import com.brasaria.grapesgo.data.Request3
import com.brasaria.grapesgo.data.dao.OrderDao
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.network.responses.NextDeliveryResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NextDeliveryRequest(
    private val orderDao: OrderDao,
    private val publicApi: GrapesPublicApi,
    private val coroutineScope: CoroutineScope
) : NetworkRequest3<Order>() {

    /**
     * Built lazily, so the request object is created only when networkRequest is first used.
     */
    override val networkRequest: NetworkRequest<NextDeliveryResponse> by lazy {
        publicApi.getNextDelivery()
    }

    override fun start(): Request3<Order> {
        // When no user is logged in, nothing is fetched and the request returns itself.
        if (!UserRepository.isUserLoggedIn()) {
            return this
        }
        // start returns before the fetch finishes; errors thrown in the coroutine go to
        // globalExceptionHandler.
        coroutineScope.launch(globalExceptionHandler) {
            val response = networkRequest.start()
            // An unsuccessful response leaves local orders untouched.
            if (response.isSuccessful) {
                val nextDelivery = response.body()?.order
                if (nextDelivery != null) {
                    nextDelivery.nextDelivery = true
                    orderDao.save(nextDelivery)
                    // Clearing runs after the save and gets this order's id, while the no-order
                    // branch clears without an id.
                    orderDao.clearNextDelivery(nextDelivery.id)
                } else {
                    orderDao.clearNextDelivery()
                }
            }
        }
        return this
    }
}
