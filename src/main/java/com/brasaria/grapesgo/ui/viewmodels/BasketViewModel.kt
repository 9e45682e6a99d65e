/*
 * Runs basket, bookmark and stock-count actions as coroutines in viewModelScope, and each one
 * hands off to ShopItemRepository. The action methods use globalExceptionHandler and return their
 * Job. The stock lookup returns a Deferred for the caller to await. The class extends ViewModel
 * directly, not BaseViewModel.
 */
package com.brasaria.grapesgo.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.ProductVariant
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class BasketViewModel(private val shopItemRepository: ShopItemRepository) : ViewModel() {

    fun addItemToBasket(
            productId: Int,
            variant: ProductVariant,
            qty: Int,
            screen: String
    ) = viewModelScope.launch(globalExceptionHandler) {
        shopItemRepository.addItemToBasket(
                productId,
                variant,
                qty,
                screen)
    }

    fun deleteBasketItem(checkoutItem: LineItem) = viewModelScope.launch(globalExceptionHandler) {
        shopItemRepository.deleteBasketItem(checkoutItem)
    }

    fun bookmarkProduct(productId: Int, isBookmarked: Boolean) = viewModelScope.launch(globalExceptionHandler) {
        shopItemRepository.bookmarkProduct(productId, isBookmarked)
    }

    /**
     * This uses async without globalExceptionHandler, so an error from the repository is rethrown
     * to whoever awaits the Deferred.
     */
    fun fetchStockCountAsync(productId: Int, variantId: String, qtyInBasket: Int) = viewModelScope.async {
        shopItemRepository.fetchStockCount(productId, variantId, qtyInBasket)
    }
}
