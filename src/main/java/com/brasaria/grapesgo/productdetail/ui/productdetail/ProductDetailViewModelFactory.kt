/*
 * Builds a ProductDetailViewModel bound to one product id, passing the id and both repositories
 * straight to its constructor.
 */
package com.brasaria.grapesgo.productdetail.ui.productdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository

class ProductDetailViewModelFactory(
    private val wineId: Int,
    private val userRepository: UserRepository,
    private val shopItemRepository: ShopItemRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches ProductDetailViewModel or any subclass of it; every other requested class falls
        // through to the exception.
        if (ProductDetailViewModel::class.java.isAssignableFrom(modelClass)) {
            // The id held here as wineId becomes the view model's productId.
            return ProductDetailViewModel(
                wineId,
                userRepository,
                shopItemRepository
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
