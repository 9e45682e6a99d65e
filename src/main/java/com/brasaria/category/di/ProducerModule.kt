/*
 * Supplies the paged view-model factory for one producer. The producer id is fixed when the module
 * is constructed, and the repositories and analytics come from the graph.
 */
package com.brasaria.category.di

import com.brasaria.category.ui.category.ProducerViewModelFactory
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory

import dagger.Module
import dagger.Provides

@Module
class ProducerModule constructor(private val producerId: String) {

    /**
     * With LibraryScope, the same ProducerViewModelFactory for this producer id is returned for
     * each request within one component instance.
     */
    @LibraryScope
    @Provides
    fun providesViewModelFactory(shopItemRepository: ShopItemRepository,
                                 userRepository: UserRepository,
                                 analytics: Analytics): PagedViewModelFactory =
            ProducerViewModelFactory(producerId, shopItemRepository, userRepository, analytics)
}
