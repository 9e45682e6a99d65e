/*
 * Builds the view model for a producer's paged listing, always handing back a ProducerViewModel
 * wired with the injected producer id, repositories and analytics.
 */
package com.brasaria.category.ui.category

import androidx.lifecycle.ViewModel

import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.ui.dialogs.PagedViewModel
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory

import javax.inject.Inject

class ProducerViewModelFactory @Inject constructor(
    private val producerId: String,
    private val shopItemRepository: ShopItemRepository,
    private val userRepository: UserRepository,
    private val analytics: Analytics
) : PagedViewModelFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // PagedViewModel and every subtype of it pass this check, so all of them get the same
        // ProducerViewModel; any other class reaches the exception.
        if (PagedViewModel::class.java.isAssignableFrom(modelClass)) {
            return ProducerViewModel(
                producerId,
                shopItemRepository,
                userRepository,
                analytics
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
