/*
 * Builds RatingViewModel with the injected UserRepository for the fragment's activityViewModels
 * delegate.
 */
package com.brasaria.account.ui.rating

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brasaria.grapesgo.data.repositories.UserRepository
import javax.inject.Inject

class RatingViewModelFactory @Inject constructor(
    private val userRepository: UserRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Accepts RatingViewModel or any supertype of it; any other class throws.
        if (RatingViewModel::class.java.isAssignableFrom(modelClass)) {
            @Suppress("UNCHECKED_CAST")
            return RatingViewModel(userRepository) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
