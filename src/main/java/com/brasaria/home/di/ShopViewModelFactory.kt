/*
 * Creates ShopViewModel instances for a ViewModelProvider from the injected shop, address and
 * preference dependencies.
 */
package com.brasaria.home.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.home.ui.shop.ShopViewModel

import javax.inject.Inject

class ShopViewModelFactory @Inject constructor(
    private val shopItemRepository: ShopItemRepository,
    private val addressRepository: AddressRepository,
    private val appPreferences: AppPreferences
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

        // Any class that is not ShopViewModel or one of its subtypes is rejected. A request for a
        // subtype still receives a plain ShopViewModel.
        if (!ShopViewModel::class.java.isAssignableFrom(modelClass)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return ShopViewModel(shopItemRepository, addressRepository, appPreferences) as T
     }
}
