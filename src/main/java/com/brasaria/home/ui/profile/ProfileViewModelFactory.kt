/*
 * Builds ProfileViewModel from two injected repositories, because the default provider cannot
 * supply constructor arguments.
 */
package com.brasaria.home.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import javax.inject.Inject

class ProfileViewModelFactory @Inject constructor(
    private val userRepository: UserRepository,
    private val shopItemRepository: ShopItemRepository
): ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Matches ProfileViewModel or any subclass. Every other requested class throws below.
        if (ProfileViewModel::class.java.isAssignableFrom(modelClass)) {
            return ProfileViewModel(userRepository, shopItemRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
