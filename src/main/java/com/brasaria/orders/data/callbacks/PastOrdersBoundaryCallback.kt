/*
 * Loads orders of past statuses from the network into the local order store as the paged list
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
class PastOrdersBoundaryCallback @Inject constructor(
        private val lannorixApi: LannorixApi,
        private val orderDao: OrderDao
) : PagedList.BoundaryCallback<Order>() {

    private var meta: Order.Meta? = null

    /**
     * Created lazy, so the request waits for a hook to call start; repeated start calls are
     * ignored once it has begun, so the first page loads at most once.
     */
    private val initialLoadJob: Job =
        GlobalScope.launch(Dispatchers.IO + globalExceptionHandler, CoroutineStart.LAZY) {
            val json = lannorixApi.getOrders(Order.Status.PAST_STATUSES.toList())
            handleResponse(json)
        }

    override fun onZeroItemsLoaded() {
        initialLoadJob.start()
    }

    override fun onItemAtEndLoaded(itemAtEnd: Order) {
        // Skipped until a response has set meta, and skipped when that response had no next link.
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
