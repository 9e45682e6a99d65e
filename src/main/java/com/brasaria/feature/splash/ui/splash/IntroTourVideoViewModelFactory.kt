/*
 * Lets ViewModelProvider build IntroTourVideoViewModel using the two repositories that dependency
 * injection supplies to this factory. create builds the model when the requested class allows it
 * and throws for any other class.
 */
package com.brasaria.feature.splash.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.UserRepository

import javax.inject.Inject

class IntroTourVideoViewModelFactory @Inject constructor(
    private val userRepository: UserRepository,
    private val addressRepository: AddressRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true for IntroTourVideoViewModel itself or any supertype, such as
        // ViewModel, which makes the unchecked cast to T valid.
        if (IntroTourVideoViewModel::class.java.isAssignableFrom(modelClass)) {
            @Suppress("UNCHECKED_CAST")
            return IntroTourVideoViewModel(userRepository, addressRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
