/*
 * Keeps one nullable Address behind a read-only LiveData. setSelectedAddress assigns value, which
 * LiveData only allows on the main thread.
 */
package com.brasaria.account.ui.cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brasaria.grapesgo.data.models.Address

class PaymentInformationAddressViewModel : ViewModel() {
    private val _selectedAddress = MutableLiveData<Address?>()
    val selectedAddress: LiveData<Address?>
        get() = _selectedAddress

    fun setSelectedAddress(addressSearchResult: Address?) {
        _selectedAddress.value = addressSearchResult
    }
}
