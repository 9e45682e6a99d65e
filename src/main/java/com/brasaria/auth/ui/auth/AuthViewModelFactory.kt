/*
 * Creates AuthViewModel instances for a ViewModelProvider and hands each one the same injected
 * repositories, analytics and application.
 */
package com.brasaria.auth.ui.auth

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.UserRepository

import javax.inject.Inject

class AuthViewModelFactory @Inject constructor(
    private val userRepository: UserRepository,
    private val addressRepository: AddressRepository,
    private val analytics: Analytics,
    private val application: Application
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only AuthViewModel or a subclass of it passes this check. Any other requested class
        // throws IllegalArgumentException.
        if (AuthViewModel::class.java.isAssignableFrom(modelClass)) {
            return AuthViewModel(userRepository, addressRepository, analytics, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
