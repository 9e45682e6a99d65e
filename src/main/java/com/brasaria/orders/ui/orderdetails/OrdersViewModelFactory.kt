/*
 * Hands out OrdersViewModel instances to ViewModelProvider. It passes along the injected
 * repository and the three boundary callbacks, so every view model it creates shares those same
 * objects.
 */
package com.brasaria.orders.ui.orderdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brasaria.grapesgo.data.repositories.OrderRepository
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.orders.data.callbacks.InStoreOrdersBoundaryCallback
import com.brasaria.orders.data.callbacks.PastOrdersBoundaryCallback
import com.brasaria.orders.data.callbacks.UpcomingOrdersBoundaryCallback
import javax.inject.Inject

@LibraryScope
class OrdersViewModelFactory @Inject constructor(
    private val orderRepository: OrderRepository,
    private val upcomingOrdersBoundaryCallback: UpcomingOrdersBoundaryCallback,
    private val pastOrdersBoundaryCallback: PastOrdersBoundaryCallback,
    private val inStoreOrdersBoundaryCallback: InStoreOrdersBoundaryCallback
) : ViewModelProvider.Factory {

    /**
     * The cast to T cannot be checked at runtime because of type erasure; the isAssignableFrom
     * test just below is what makes it hold.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts OrdersViewModel or any supertype of it, such as ViewModel itself. Any unrelated
        // class, including other ViewModel subclasses, falls through to the exception.
        return if (OrdersViewModel::class.java.isAssignableFrom(modelClass)) {
            OrdersViewModel(
                orderRepository,
                upcomingOrdersBoundaryCallback,
                pastOrdersBoundaryCallback,
                inStoreOrdersBoundaryCallback
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
