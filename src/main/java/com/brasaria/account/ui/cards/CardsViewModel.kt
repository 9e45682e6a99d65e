/*
 * Connects the cards screen to PaymentMethodRepository: it ensures a Google Pay entry exists,
 * exposes the synced list as LiveData and forwards deletes.
 */
package com.brasaria.account.ui.cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.data.repositories.PaymentMethodRepository

class CardsViewModel(
        private val paymentMethodRepository: PaymentMethodRepository
) : ViewModel() {

    /**
     * Init blocks and property initialisers run in declaration order, so this call runs before
     * cardsData is read from the repository.
     */
    init {
        paymentMethodRepository.ensureGooglePayPaymentMethod()
    }

    val cardsData: LiveData<List<PaymentMethod.DisplayPaymentMethod>> = paymentMethodRepository.allWithSync()

    suspend fun deletePaymentMethod(paymentMethod: PaymentMethod.DisplayPaymentMethod) {
        paymentMethodRepository.delete(paymentMethod)
    }
}
