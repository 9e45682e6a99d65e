/*
 * Builds DeliveryInfoViewModel from three repositories supplied by javax.inject constructor
 * injection, so a ViewModelProvider can create it with its dependencies.
 */
package com.brasaria.grapesgo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.DeliveryTimesRepository
import com.brasaria.grapesgo.data.repositories.UserRepository

import javax.inject.Inject

class DeliveryInfoViewModelFactory @Inject constructor(
        private val userRepository: UserRepository,
        private val addressRepository: AddressRepository,
        private val deliveryTimesRepository: DeliveryTimesRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for DeliveryInfoViewModel or a subclass; the unchecked cast to T rests on this
        // check, and any other class throws.
        if (DeliveryInfoViewModel::class.java.isAssignableFrom(modelClass))
            return DeliveryInfoViewModel(userRepository, addressRepository, deliveryTimesRepository) as T

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
