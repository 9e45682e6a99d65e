/*
 * Validates and saves delivery addresses through an address repository, and remembers the delivery
 * days of the last address saved.
 */
package com.brasaria.account.ui.postcodelookup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.network.responses.AddressValidationResponse
import kotlinx.coroutines.launch

class PostcodeLookupViewModel(
    private val addressRepository: AddressRepository
) : ViewModel() {

    /**
     * Stays -1 until saveAddress has been called.
     */
    var deliveryDays = -1

    suspend fun validateAddress(address: Address): AddressValidationResponse {
        return addressRepository.validateDeliveryAddress(address)
    }

    fun saveAddress(
        address: Address,
        newAddress: Boolean = true
    ) {
        // This is set before the launch, so the value changes even if the repository call later
        // fails.
        deliveryDays = address.deliveryDays
        // Exceptions from addAddress go to globalExceptionHandler, and saveAddress returns before
        // the save completes.
        viewModelScope.launch(globalExceptionHandler) {
            addressRepository.addAddress(address, newAddress)
        }
    }
}
