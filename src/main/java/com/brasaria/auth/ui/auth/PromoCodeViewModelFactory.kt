/*
 * Supplies PromoCodeViewModel to ViewModelProvider, built with the injected basket repository.
 */
package com.brasaria.auth.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brasaria.grapesgo.data.repositories.BasketRepository
import javax.inject.Inject

class PromoCodeViewModelFactory @Inject constructor(
    private val basketRepository: BasketRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requests for PromoCodeViewModel or any supertype of it, ViewModel included, pass this
        // check; every other class reaches the exception.
        if (PromoCodeViewModel::class.java.isAssignableFrom(modelClass)) {
            return PromoCodeViewModel(basketRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
