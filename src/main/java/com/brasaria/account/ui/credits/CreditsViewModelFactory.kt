/*
 * Builds CreditsViewModel instances for ViewModelProvider from the injected API and user
 * repository, and rejects any class that is not assignable to CreditsViewModel.
 */
package com.brasaria.account.ui.credits

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import javax.inject.Inject

class CreditsViewModelFactory @Inject constructor(
    private val publicApi: GrapesPublicApi,
    private val userRepository: UserRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Passes for CreditsViewModel or any subclass of it, but the instance returned is always a
        // plain CreditsViewModel.
        if (!CreditsViewModel::class.java.isAssignableFrom(modelClass))
            throw IllegalArgumentException("Unknown ViewModel class")
        return CreditsViewModel(
            publicApi,
            userRepository
        ) as T
    }
}
