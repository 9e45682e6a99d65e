/*
 * Passes product lookups and per-variant stock counts straight through to the shop item repository
 * for the add-product screen, as suspend calls.
 */
package com.brasaria.grapesgo.ui

import androidx.lifecycle.ViewModel

import com.brasaria.grapesgo.data.repositories.ShopItemRepository

class AddProductViewModel(
    private val shopItemRepository: ShopItemRepository
) : ViewModel() {

    suspend fun getProduct(productId: Int) = shopItemRepository.get(productId)

    suspend fun fetchStockCount(productId: Int, variantId: String) =
        shopItemRepository.fetchStockCount(productId, variantId)

}
