/*
 * Supplies PostcodeLookupViewModel instances built with the injected address repository to
 * ViewModelProvider, and throws for any unrelated class.
 */
package com.brasaria.account.ui.postcodelookup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brasaria.grapesgo.data.repositories.AddressRepository
import javax.inject.Inject

class PostcodeLookupViewModelFactory @Inject constructor(
    private val addressRepository: AddressRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Passes for PostcodeLookupViewModel or a subclass, but a plain PostcodeLookupViewModel is
        // returned either way.
        if (!PostcodeLookupViewModel::class.java.isAssignableFrom(modelClass)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return PostcodeLookupViewModel(
            addressRepository
        ) as T
    }
}
