/*
 * Supplies the checkout screen with the chosen payment method and the list of display payment
 * methods, both read from the repository once in init. Both vals must be assigned there.
 * setPaymentMethod writes only the id back, on a coroutine, and returns its Job instead of a new
 * value.
 */
package com.brasaria.checkout.ui.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.data.repositories.PaymentMethodRepository
import com.brasaria.grapesgo.ui.viewmodels.BaseViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PaymentMethodViewModel(
    private val paymentMethodRepository: PaymentMethodRepository
) : BaseViewModel() {

    val selectedPaymentMethod: LiveData<PaymentMethod>
    val cardsData: LiveData<Result<List<PaymentMethod.DisplayPaymentMethod>>>

    init {
        paymentMethodRepository.ensureGooglePayPaymentMethod()
        selectedPaymentMethod = paymentMethodRepository.getSelectedPaymentMethod()
        paymentMethodRepository.all().run {
            // The view model is passed to start before the LiveData is read from the same object
            // returned by all().
            start(this@PaymentMethodViewModel)
            cardsData = liveData()
        }
    }

    fun setPaymentMethod(paymentMethod: PaymentMethod.DisplayPaymentMethod): Job =
        viewModelScope.launch(globalExceptionHandler) {
            paymentMethodRepository.setSelectedPaymentMethod(paymentMethod.id)
        }
}
