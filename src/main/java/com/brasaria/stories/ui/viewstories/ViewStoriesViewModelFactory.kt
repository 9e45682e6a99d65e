/*
 * Builds the story viewer view model from the reviews, start index and repository captured at
 * construction, so the provider can create it without a no-argument constructor.
 */
package com.brasaria.stories.ui.viewstories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.data.repositories.ShopItemRepository

class ViewStoriesViewModelFactory(
    private val videoReviews: List<VideoReview>,
    private val startIndex: Int,
    private val shopItemRepository: ShopItemRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that ViewStoriesViewModel can be assigned to gets a new instance;
        // anything else throws IllegalArgumentException.
        if (ViewStoriesViewModel::class.java.isAssignableFrom(modelClass)) {
            @Suppress("UNCHECKED_CAST")
            return ViewStoriesViewModel(videoReviews, startIndex, shopItemRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
