/*
 * Builds CreateStoryViewModel instances with an injected shop item repository for the ViewModel
 * provider.
 */
package com.brasaria.stories.ui.createstory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import javax.inject.Inject

@Suppress("UNCHECKED_CAST")
class CreateStoryViewModelFactory @Inject constructor(
    private val shopItemRepository: ShopItemRepository
) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Any class that CreateStoryViewModel cannot be assigned to is rejected, so the unchecked
        // cast below holds.
        if (!CreateStoryViewModel::class.java.isAssignableFrom(modelClass)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return CreateStoryViewModel(shopItemRepository) as T
    }
}
