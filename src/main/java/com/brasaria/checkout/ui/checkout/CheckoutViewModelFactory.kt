/*
 * Builds CheckoutViewModel instances for a ViewModelProvider, using the repositories and analytics
 * that injection supplies to this factory's constructor. The factory holds no state of its own.
 * create checks the requested class and hands every dependency straight to the view model.
 */
package com.brasaria.checkout.ui.checkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.BasketRepository
import com.brasaria.grapesgo.data.repositories.DeliveryTimesRepository
import com.brasaria.grapesgo.data.repositories.OrderRepository
import com.brasaria.grapesgo.data.repositories.PaymentMethodRepository
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository

import javax.inject.Inject

class CheckoutViewModelFactory @Inject constructor(
        private val basketRepository: BasketRepository,
        private val addressRepository: AddressRepository,
        private val shopItemRepository: ShopItemRepository,
        private val deliveryTimesRepository: DeliveryTimesRepository,
        private val userRepository: UserRepository,
        private val paymentMethodRepository: PaymentMethodRepository,
        private val orderRepository: OrderRepository,
        private val analytics: Analytics
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Holds when modelClass is CheckoutViewModel itself or a subclass of it.
        if (CheckoutViewModel::class.java.isAssignableFrom(modelClass)) {
            // Arguments follow the view model's constructor order, which differs from the order of
            // this factory's parameters.
            @Suppress("UNCHECKED_CAST")
            return CheckoutViewModel(
                    deliveryTimesRepository,
                    addressRepository,
                    basketRepository,
                    shopItemRepository,
                    userRepository,
                    paymentMethodRepository,
                    orderRepository,
                    analytics
            ) as T
        }
        // Any other class fails here, including other view models.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
