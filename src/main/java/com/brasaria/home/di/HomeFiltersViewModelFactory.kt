/*
 * Creates the filters view model for the home shop feed and passes it the repositories and
 * analytics it received through injection.
 */
package com.brasaria.home.di

import androidx.lifecycle.ViewModel

import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.ui.dialogs.PagedViewModel
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory
import com.brasaria.home.ui.home.HomeFiltersViewModel

import javax.inject.Inject

class HomeFiltersViewModelFactory @Inject constructor(
    private val userRepository: UserRepository,
    private val shopItemRepository: ShopItemRepository,
    private val analytics: Analytics
) : PagedViewModelFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The check passes for PagedViewModel and any of its subtypes, and every class that passes
        // gets a HomeFiltersViewModel. Because of erasure, the cast to T is not checked at
        // runtime.
        if (!PagedViewModel::class.java.isAssignableFrom(modelClass)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        // A new view model is built on each call, with the fixed string shop-feed as its first
        // argument.
        return HomeFiltersViewModel(
            "shop-feed",
            userRepository,
            shopItemRepository,
            analytics
        ) as T
    }
}
