/*
 * Lets ViewModelProvider build PaymentMethodViewModel, which has no no-argument constructor, from
 * the injected repository.
 */
package com.brasaria.checkout.ui.checkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.brasaria.grapesgo.data.repositories.PaymentMethodRepository

import javax.inject.Inject

class PaymentMethodViewModelFactory @Inject constructor(
    private val paymentMethodRepository: PaymentMethodRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself. Any unrelated class
        // falls through to the exception.
        if (PaymentMethodViewModel::class.java.isAssignableFrom(modelClass)) {
            @Suppress("UNCHECKED_CAST")
            return PaymentMethodViewModel(paymentMethodRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
