/*
 * Creates CreditVoucherCodeViewModel for a ViewModelProvider and hands it the injected
 * BasketRepository. It accepts that class or a subclass of it. Any other requested class,
 * including other view models, makes create throw IllegalArgumentException.
 */
package com.brasaria.checkout.ui.checkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.brasaria.grapesgo.data.repositories.BasketRepository

import javax.inject.Inject

class CreditVoucherCodeViewModelFactory @Inject constructor(
    private val basketRepository: BasketRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (CreditVoucherCodeViewModel::class.java.isAssignableFrom(modelClass)) {
            @Suppress("UNCHECKED_CAST")
            return CreditVoucherCodeViewModel(
                basketRepository
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
