/*
 * Keeps the state of the story viewer: the reviews to page through, the index to open at, a mute
 * flag and whether the pager is between pages. observeShopItem hands back the repository's flow
 * for one item unchanged, and the same repository also goes to the basket base class.
 */
package com.brasaria.stories.ui.viewstories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.ui.viewmodels.BasketViewModel

import kotlinx.coroutines.flow.Flow

class ViewStoriesViewModel(
    val videoReviews: List<VideoReview>,
    val startIndex: Int,
    private val shopItemRepository: ShopItemRepository
) : BasketViewModel(shopItemRepository) {

    var volumeMuted: Boolean = false

    /**
     * Stores the given value rather than flipping the current one.
     */
    fun toggleMute(muted: Boolean) {
        volumeMuted = muted
    }

    private val _viewPagerAnimating = MutableLiveData<Boolean>()
    val viewPagerAnimating: LiveData<Boolean>
        get() = _viewPagerAnimating

    /**
     * An offset of 0.3 emits true and exactly 0F emits false, so observers see true only while a
     * page is off its resting position.
     */
    fun setViewPagerAnimating(position: Float) {
        _viewPagerAnimating.value = position != 0F
    }

    fun observeShopItem(shopItemId: Int): Flow<ProductAndLineItems?> {
        return shopItemRepository.observeProduct(shopItemId)
    }
}
