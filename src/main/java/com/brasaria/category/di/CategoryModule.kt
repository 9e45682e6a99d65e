/*
 * Supplies the paged view-model factory for one category. The category id and type are fixed when
 * the module is constructed. Repositories and analytics are resolved from the graph.
 */
package com.brasaria.category.di

import com.brasaria.category.ui.category.CategoryViewModelFactory
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory

import dagger.Module
import dagger.Provides

@Module
class CategoryModule constructor(private val categoryId: String, private val categoryType: String) {

    /**
     * With LibraryScope, every request within one component instance gets the same
     * CategoryViewModelFactory, built with this module's category id and type.
     */
    @LibraryScope
    @Provides
    fun providesViewModelFactory(shopItemRepository: ShopItemRepository,
                                 userRepository: UserRepository,
                                 analytics: Analytics): PagedViewModelFactory =
            CategoryViewModelFactory(categoryId, categoryType, shopItemRepository, userRepository, analytics)
}
