/*
 * Builds CreditRaffleViewModel with the injected repository for a ViewModelProvider.
 */
package com.brasaria.home.ui.promo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.brasaria.grapesgo.data.repositories.ShopItemRepository

import javax.inject.Inject

@Suppress("UNCHECKED_CAST")
class CreditRaffleViewModelFactory @Inject constructor(
    private val shopItemRepository: ShopItemRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Accepts the class itself or a supertype of it; any other request throws.
        if (CreditRaffleViewModel::class.java.isAssignableFrom(modelClass)) {
            return CreditRaffleViewModel(shopItemRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
