/*
 * Exposes the saved address book as LiveData and deletes entries through AddressRepository.
 */
package com.brasaria.account.ui.addresses

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.repositories.AddressRepository

class AddressViewModel constructor(
        application: Application,
        private val addressRepository: AddressRepository): AndroidViewModel(application) {

    /**
     * Requested once at construction, so every observer of this model shares the same LiveData
     * instance.
     */
    val addressBookData: LiveData<List<Address>> = addressRepository.index()

    suspend fun deleteAddress(address: Address) { addressRepository.delete(address) }


}
