/*
 * Builds ActiveInfoViewModel for androidx ViewModelProvider, passing it the five repositories that
 * Dagger injects into this factory's constructor. The provider calls create with the requested
 * class.
 */
package com.brasaria.grapesgo.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.DeliveryTimesRepository
import com.brasaria.grapesgo.data.repositories.OrderRepository
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.ui.ActiveInfoViewModel

import javax.inject.Inject

class ActiveInfoViewModelFactory @Inject constructor(
    private val shopItemRepository: ShopItemRepository,
    private val userRepository: UserRepository,
    private val orderRepository: OrderRepository,
    private val deliveryTimesRepository: DeliveryTimesRepository,
    private val addressRepository: AddressRepository
) : ViewModelProvider.Factory {

    /**
     * The cast to T is unchecked because of type erasure; it is reached only after the
     * isAssignableFrom test passes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // This passes when modelClass is ActiveInfoViewModel or a subclass of it, and each pass
        // builds a new instance.
        if (ActiveInfoViewModel::class.java.isAssignableFrom(modelClass)) {
            return ActiveInfoViewModel(
                shopItemRepository,
                userRepository,
                orderRepository,
                deliveryTimesRepository,
                addressRepository
            ) as T
        }
        // Any other class, such as an unrelated ViewModel, fails here with an exception instead of
        // returning null.
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
