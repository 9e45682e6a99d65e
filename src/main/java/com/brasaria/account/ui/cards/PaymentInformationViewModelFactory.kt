/*
 * Builds PaymentInformationViewModel with its three injected dependencies, because its constructor
 * takes arguments that a default ViewModel factory cannot supply.
 */
package com.brasaria.account.ui.cards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.PaymentMethodRepository

import javax.inject.Inject

class PaymentInformationViewModelFactory @Inject constructor(
    private val addressRepository: AddressRepository,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val analytics: Analytics
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Requests for any other class throw IllegalArgumentException. The unchecked cast to T
        // relies on this check.
        if (PaymentInformationViewModel::class.java.isAssignableFrom(modelClass)) {
            return PaymentInformationViewModel(addressRepository, paymentMethodRepository, analytics) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
