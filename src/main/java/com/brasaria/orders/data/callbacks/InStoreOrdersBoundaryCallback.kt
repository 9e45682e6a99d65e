/*
 * Loads orders of in-store statuses from the network into the local order store as the paged list
 * reaches its bounds. An empty list or reaching the front starts one lazy first-page request.
 * Reaching the end fetches the next link saved from the last response. Each response replaces the
 * saved meta and passes its orders to the DAO.
 */
package com.brasaria.orders.data.callbacks

import androidx.paging.PagedList
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.dao.OrderDao
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.responses.OrdersResponseJson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@LibraryScope
class InStoreOrdersBoundaryCallback @Inject constructor(
        private val lannorixApi: LannorixApi,
        private val orderDao: OrderDao
) : PagedList.BoundaryCallback<Order>() {

    private var meta: Order.Meta? = null

    /**
     * Lazy, so nothing runs until a hook calls start; calling start on an already started job does
     * nothing, so the first page is requested at most once per instance.
     */
    private val initialLoadJob: Job =
        GlobalScope.launch(Dispatchers.IO + globalExceptionHandler, CoroutineStart.LAZY) {
            val json = lannorixApi.getOrders(Order.Status.IN_STORE_FILTERS.toList())
            handleResponse(json)
        }

    override fun onZeroItemsLoaded() {
        initialLoadJob.start()
    }

    override fun onItemAtEndLoaded(itemAtEnd: Order) {
        // No request is made before the first response arrives or when the last response carried
        // no next link.
        meta?.nextHref?.let(this::paginateOrders)
    }

    override fun onItemAtFrontLoaded(itemAtFront: Order) {
        initialLoadJob.start()
    }

    private fun paginateOrders(nextHref: String) = GlobalScope.launch(Dispatchers.IO + globalExceptionHandler) {
        val json = lannorixApi.paginateOrders(nextHref)
        handleResponse(json)
    }

    internal suspend fun handleResponse(ordersResponse: OrdersResponseJson) {
        meta = ordersResponse.meta
        orderDao.createOrUpdate(*ordersResponse.orders.toTypedArray())
    }
}
