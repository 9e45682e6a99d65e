/*
 * Builds ReferViewModel instances with the injected API client and user repository, for use by the
 * fragment's activityViewModels delegate.
 */
package com.brasaria.home.ui.refer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.network.LannorixApi
import javax.inject.Inject

class ReferViewModelFactory @Inject constructor(
    private val lannorixApi: LannorixApi,
    private val userRepository: UserRepository
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The cast is unchecked, but it is guarded by the assignability check. Any other requested
        // class falls through to the exception.
        if (ReferViewModel::class.java.isAssignableFrom(modelClass)) {
            return ReferViewModel(
                lannorixApi,
                userRepository
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
