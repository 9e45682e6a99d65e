/*
 * Fills the local order table with upcoming orders as a paged list reaches its edges. An empty
 * list or a loaded front item starts one lazy first-page fetch. A loaded end item fetches the page
 * named by the last response's next link. Every response goes through handleResponse, which saves
 * its meta and upserts the orders into OrderDao.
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
import timber.log.Timber

@LibraryScope
class UpcomingOrdersBoundaryCallback @Inject constructor(
  private val lannorixApi: LannorixApi,
  private val orderDao: OrderDao
) : PagedList.BoundaryCallback<Order>() {

  /**
   * Meta of the latest response; it stays null until the first fetch finishes, so end-of-list
   * loads before then fetch nothing.
   */
  private var meta: Order.Meta? = null

  // Started lazily on the first zero-items or front-item callback
  private val initialLoadJob = GlobalScope.launch(
    Dispatchers.IO + globalExceptionHandler, start = CoroutineStart.LAZY
  ) {

    val json = lannorixApi.getOrders(Order.Status.UPCOMING_STATUSES.toList())
    handleResponse(json)
  }

  /**
   * start() returns true only on the call that actually starts the job, so repeated callbacks
   * never refetch the first page.
   */
  override fun onZeroItemsLoaded() { Timber.d("on zero items loaded: ${initialLoadJob.start()}") }

  override fun onItemAtEndLoaded(itemAtEnd: Order) {
    Timber.d("on item at end loaded")
    // A null meta or next link skips the request.
    meta?.nextHref?.let { paginateOrders(it) }
  }
  override fun onItemAtFrontLoaded(itemAtFront: Order) {
    Timber.d("Front item loaded: ${initialLoadJob.start()}")
  }

  internal suspend fun handleResponse(ordersResponse: OrdersResponseJson) {
    Timber.d("updating db")
    meta = ordersResponse.meta
    val result = orderDao.createOrUpdate(*ordersResponse.orders.toTypedArray())
    Timber.d("Initial Result --> $result")
    Timber.d("Initial Orders count --> ${orderDao.ordersCount()}")
  }

  private fun paginateOrders(nextHref: String) = GlobalScope.launch(Dispatchers.IO + globalExceptionHandler) {
    val json = lannorixApi.paginateOrders(nextHref)
    handleResponse(json)
  }
}
