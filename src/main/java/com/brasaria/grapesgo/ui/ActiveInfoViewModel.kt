/*
 * Backs the home screen's status strip. It exposes the selected delivery time, delivery address,
 * both basket models, the next delivery and app counts as observable values taken straight from
 * the repositories. Writes such as counts and seen flags run in viewModelScope under the global
 * exception handler. Polling the next delivery uses its own Timer, which the caller owns.
 */
package com.brasaria.grapesgo.ui

import androidx.lifecycle.viewModelScope

import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.DeliveryTimesRepository
import com.brasaria.grapesgo.data.repositories.OrderRepository
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.ui.viewmodels.BasketViewModel

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

class ActiveInfoViewModel(
    private val shopItemRepository: ShopItemRepository,
    private val userRepository: UserRepository,
    private val orderRepository: OrderRepository,
    deliveryTimesRepository: DeliveryTimesRepository,
    addressRepository: AddressRepository
) : BasketViewModel(shopItemRepository) {

    /**
     * These values are fetched once, when the view model is constructed, and then shared by every
     * observer.
     */
    val deliveryTime = deliveryTimesRepository.getSelected()
    val deliveryAddress = addressRepository.observeDeliveryAddress()
    val basket = shopItemRepository.getBasket()
    val basket2 = shopItemRepository.getBasket2()
    val nextDelivery = orderRepository.nextDelivery
    val appCounts = userRepository.appCountsLiveData()

    fun setAppCount(type: Int, count: Int) = viewModelScope.launch(globalExceptionHandler) {
        userRepository.setAppCount(type, count)
    }

    fun checkReferralsCount() {
        userRepository.checkReferralsCount()
    }

    /**
     * Returns a timer whose first task runs immediately and then repeats every 20 000 ms (20 s
     * converted by TimeUnit). The timer is not a daemon and is not tied to viewModelScope, so it
     * keeps firing until the caller cancels it.
     */
    fun pollNextDelivery(): Timer {
        val timeInterval = TimeUnit.SECONDS.toMillis(NEXT_DELIVERY_POLLING_INTERVAL_SECONDS)
        val timer = Timer("Next Delivery Polling", false)
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // Runs on the timer's own background thread and starts one poll per tick.
                orderRepository.pollNextDelivery().start()
            }
        }, 0, timeInterval)
        return timer
    }

    fun markOrderAsSeen(orderId: Int) = viewModelScope.launch(globalExceptionHandler) {
        orderRepository.markOrderAsSeen(orderId)
    }

    /**
     * Fetches the user's announcements into the database first; when that fails, the ones already
     * stored are returned.
     */
    suspend fun getAnnouncements() = userRepository.run {
        // runCatching swallows a failed fetch, so the read below always runs.
        runCatching { fetchAnnouncements() }
        getAnnouncements()
    }

    /**
     * Asks the server for products to rate and stores the answer in the unrated-products flag.
     */
    suspend fun checkForUnratedProducts() = userRepository.checkForUnratedProducts()

    fun markAnnouncementsAsSeen() = viewModelScope.launch(globalExceptionHandler) {
        userRepository.markAnnouncementsAsSeen()
    }

    companion object {
        /**
         * The polling period in seconds, converted to milliseconds in pollNextDelivery.
         */
        val NEXT_DELIVERY_POLLING_INTERVAL_SECONDS = 20L
    }

}
