/*
 * Builds AddressViewModel for ViewModelProvider, passing in the injected application and
 * repository.
 */
package com.brasaria.account.ui.addresses

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brasaria.grapesgo.data.repositories.AddressRepository
import javax.inject.Inject

class AddressViewModelFactory @Inject constructor(private val application: Application, private val addressRepository: AddressRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return when {
            // Only requests for AddressViewModel are served, and any other class throws
            // IllegalArgumentException.
            AddressViewModel::class.java.isAssignableFrom(modelClass) -> {
                // Unchecked cast to T, which holds because the branch above has already matched
                // the class.
                AddressViewModel(application, addressRepository) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
