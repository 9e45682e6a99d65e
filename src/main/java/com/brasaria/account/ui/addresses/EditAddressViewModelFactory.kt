/*
 * Builds EditAddressViewModel from the address id, repositories and analytics that injection
 * supplies to this scoped factory, passing the same values to every view model it creates.
 */
package com.brasaria.account.ui.addresses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.brasaria.account.di.AddressId
import com.brasaria.account.di.AddressScope
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.UserRepository

import javax.inject.Inject

@AddressScope
class EditAddressViewModelFactory @Inject constructor(
    @AddressId private val addressId: String?,
    private val addressRepository: AddressRepository,
    private val userRepository: UserRepository,
    private val analytics: Analytics
) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Only EditAddressViewModel or a subclass is accepted; any other requested class raises
        // IllegalArgumentException.
        if (EditAddressViewModel::class.java.isAssignableFrom(modelClass)) {
            return EditAddressViewModel(addressId, addressRepository, userRepository,analytics) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
