/*
 * Builds three paged order lists (upcoming, past and in-store) that share one paging config, each
 * paired with its own boundary callback. It also holds live tracking coordinates for a single
 * order. trackOrder starts a timer whose TrackOrderTask reads orderRepository and writes
 * orderTracking, which is why both are internal.
 */
package com.brasaria.orders.ui.orderdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.data.models.OrderTrackingCoords
import com.brasaria.grapesgo.data.repositories.OrderRepository
import com.brasaria.grapesgo.ui.viewmodels.BaseViewModel
import com.brasaria.orders.data.callbacks.InStoreOrdersBoundaryCallback
import com.brasaria.orders.data.callbacks.PastOrdersBoundaryCallback
import com.brasaria.orders.data.callbacks.UpcomingOrdersBoundaryCallback
import java.util.Timer
import java.util.concurrent.TimeUnit

// Exposes order data and handles background polling task
class OrdersViewModel(
    internal val orderRepository: OrderRepository,
    upcomingOrdersBoundaryCallback: UpcomingOrdersBoundaryCallback,
    pastOrdersBoundaryCallback: PastOrdersBoundaryCallback,
    instoreOrdersBoundaryCallback: InStoreOrdersBoundaryCallback
) : BaseViewModel() {

    companion object {
        /**
         * Holds 10,000 milliseconds, not seconds. TrackOrderTask uses it both as the timer period
         * and as the timeout for each request.
         */
        internal val TRACK_ORDER_POLL_RATE_SECONDS = TimeUnit.SECONDS.toMillis(10)
    }

    // Paging configuration shared by all order lists
    private val config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(10)
        .setPageSize(7)
        .build()

    // Data sources for each order list
    private val upcomingDataSource = orderRepository.upcomingOrders
    private val pastDataSource = orderRepository.pastOrders
    private val instoreDataSource = orderRepository.inStoreOrders

    /**
     * Properties initialize from top to bottom, so the data sources must be declared above these
     * builders, and the builders above the build() calls.
     */
    private val upcomingPagedListBuilder = LivePagedListBuilder(upcomingDataSource, config)
        .setBoundaryCallback(upcomingOrdersBoundaryCallback)

    private val pastPagedListBuilder = LivePagedListBuilder(pastDataSource, config)
        .setBoundaryCallback(pastOrdersBoundaryCallback)

    private val instorePagedListBuilder = LivePagedListBuilder(instoreDataSource, config)
        .setBoundaryCallback(instoreOrdersBoundaryCallback)

    val upcomingOrders = upcomingPagedListBuilder.build()
    val pastOrders = pastPagedListBuilder.build()
    val instoreOrders = instorePagedListBuilder.build()

    // Exposes order tracking data to views
    internal val orderTracking = MutableLiveData<OrderTrackingCoords>()

    init {
        // Seeds a non-null value so that TrackOrderTask's apply has an object to update; if the
        // value were null, apply would be skipped and null would be posted.
        this.orderTracking.value = OrderTrackingCoords.default()
    }

    val trackingCoords: LiveData<OrderTrackingCoords>
        get() = orderTracking

    fun trackOrder(orderId: Int): Timer {
        val trackOrderTimer = Timer("Track Order Polling", false)
        // A delay of 0 runs the first poll at once, then every 10,000 ms. The timer thread is
        // non-daemon and the timer is not kept here, so the caller must cancel the returned Timer
        // to stop polling.
        trackOrderTimer.scheduleAtFixedRate(TrackOrderTask(this, orderId), 0, TRACK_ORDER_POLL_RATE_SECONDS)
        return trackOrderTimer
    }

    // Reorder operation
    fun reorder(order: Order) {
        orderRepository.reorder(order)
    }
}
