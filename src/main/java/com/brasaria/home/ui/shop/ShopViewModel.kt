/*
 * Exposes the shop feed and the delivery address to the shop screen. The feed is fetched from
 * ShopItemRepository using the app preferences and published through LiveData. The address is
 * observed straight from AddressRepository.
 */
package com.brasaria.home.ui.shop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.Pagination
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.ShopItemRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShopViewModel(
    private val shopItemRepository: ShopItemRepository,
    private val addressRepository: AddressRepository,
    private val appPreferences: AppPreferences
) : ViewModel() {

    private val _feed: MutableLiveData<List<Section>> = MutableLiveData()

    val feed: LiveData<List<Section>>
        get() = _feed

    /**
     * Taken directly from the repository's observable, so updates there reach observers without a
     * reload.
     */
    val deliveryAddress: LiveData<Address?> = addressRepository.observeDeliveryAddress()

    /**
     * The repository call and the assignment both run on the main dispatcher, because
     * LiveData.value may only be set on the main thread.
     */
    suspend fun loadFeed() {
        withContext(Dispatchers.Main) {
            _feed.value = shopItemRepository.getShopFeed(appPreferences)
        }
    }

    fun clearSectionsPaginationData() {
        // 2 is the pagination type used for sections
        shopItemRepository.clearPaginationTableByType(Pagination.TYPE_SECTION)
    }

    /**
     * Delegates to the repository and must be called from a coroutine.
     */
    suspend fun getAddressCount(): Int = addressRepository.getAddressCount()
}
