/*
 * Builds AddProductViewModel for ViewModelProvider and hands it the injected ShopItemRepository.
 * Requests for any class not assignable to AddProductViewModel fail with IllegalArgumentException.
 */
package com.brasaria.grapesgo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.brasaria.grapesgo.data.repositories.ShopItemRepository

import javax.inject.Inject

@Suppress("UNCHECKED_CAST")
class AddProductViewModelFactory @Inject constructor(
    private val shopItemRepository: ShopItemRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return if (AddProductViewModel::class.java.isAssignableFrom(modelClass)) {
            AddProductViewModel(shopItemRepository) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}
