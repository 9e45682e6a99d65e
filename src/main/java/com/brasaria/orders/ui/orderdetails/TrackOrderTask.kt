/*
 * Runs once per timer tick: it fetches the order's tracking status and posts the updated user and
 * courier coordinates, plus the ETA, into the view model's orderTracking.
 */
package com.brasaria.orders.ui.orderdetails

import com.brasaria.grapesgo.constants.globalExceptionHandler
import java.util.TimerTask
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

// Fetches the order's tracking status and updates the current tracking coordinates,
// each request bounded by the poll interval
class TrackOrderTask(
    private val viewModel: OrdersViewModel,
    private val orderId: Int
) : TimerTask() {

    override fun run() {
        viewModel.launch(globalExceptionHandler) {
            withTimeout(OrdersViewModel.TRACK_ORDER_POLL_RATE_SECONDS) {
                // If the status is null, nothing is posted. Otherwise apply changes the current
                // object in place and posts that same instance again. postValue allows the update
                // to come from off the main thread.
                viewModel.orderRepository.trackOrder(orderId).order.status?.let { orderStatus ->
                    viewModel.orderTracking.postValue(viewModel.orderTracking.value?.apply {
                        userLat = orderStatus.user.lat ?: 0.0
                        userLng = orderStatus.user.lng ?: 0.0
                        // A missing courier, or any missing coordinate, falls back to 0.0.
                        courierLat = orderStatus.courier?.lat ?: 0.0
                        courierLng = orderStatus.courier?.lng ?: 0.0
                        eta = orderStatus.deliveryEta
                    })
                }
            }
        }
    }
}
