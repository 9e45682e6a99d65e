/*
 * Supplies the PagedViewModelFactory binding for the home component by building a
 * HomeFiltersViewModelFactory from the app's repositories and analytics.
 */
package com.brasaria.home.di

import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory

import dagger.Module
import dagger.Provides

@Module

object HomeModule {

    /**
     * LibraryScope keeps one factory for each component instance, and JvmStatic lets Dagger call
     * this method on the object without an instance.
     */
    @LibraryScope
    @JvmStatic
    @Provides
    fun providesViewModelFactory(shopItemRepository: ShopItemRepository,
                           userRepository: UserRepository,
                           analytics: Analytics
    ): PagedViewModelFactory {
        return HomeFiltersViewModelFactory(userRepository, shopItemRepository, analytics)
    }



}
