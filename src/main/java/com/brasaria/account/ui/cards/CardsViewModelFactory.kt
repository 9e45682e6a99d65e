/*
 * Builds CardsViewModel with the injected repository when the fragment's viewModels delegate asks
 * for one.
 */
package com.brasaria.account.ui.cards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brasaria.grapesgo.data.repositories.PaymentMethodRepository
import javax.inject.Inject

class CardsViewModelFactory @Inject constructor(
        private val paymentMethodRepository: PaymentMethodRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return when {
            // This matches when modelClass is CardsViewModel or a subclass of it. A request for
            // any other class throws IllegalArgumentException.
            CardsViewModel::class.java.isAssignableFrom(modelClass) -> CardsViewModel(paymentMethodRepository) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
