/*
 * Brings the reviews and start index known at runtime into the Dagger graph. It pairs them with
 * the app-level ShopItemRepository to build the view model factory, and LibraryScope keeps that
 * factory to one per component instance.
 */
package com.brasaria.stories.di

import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.stories.ui.viewstories.ViewStoriesViewModelFactory
import dagger.Module
import dagger.Provides

@Module
data class ViewStoriesModule(
    private val videoReviews: List<VideoReview>,
    private val startIndex: Int
) {
    @LibraryScope
    @Provides
    fun providesViewStoriesViewModelFactory(
        shopItemRepository: ShopItemRepository
    ): ViewStoriesViewModelFactory = ViewStoriesViewModelFactory(
        videoReviews,
        startIndex,
        shopItemRepository
    )
}
