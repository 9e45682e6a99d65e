/*
 * Supplies ExploreViewModel to ViewModelProvider. Its repository and preferences are passed in
 * through injection, and any other requested class is refused.
 */
package com.brasaria.home.ui.explore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import javax.inject.Inject

class ExploreViewModelFactory @Inject constructor(
    private val shopItemRepository: ShopItemRepository,
    private val appPreferences: AppPreferences
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (!ExploreViewModel::class.java.isAssignableFrom(modelClass)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        // T is erased at runtime, so this cast cannot be checked. The isAssignableFrom test above
        // is what backs it.
        @Suppress("UNCHECKED_CAST")
        return ExploreViewModel(shopItemRepository, appPreferences) as T
    }
}
