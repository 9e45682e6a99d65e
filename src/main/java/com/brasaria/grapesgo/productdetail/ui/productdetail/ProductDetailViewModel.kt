/*
 * Serves one product's detail screen. The product id is fixed at construction, so the observed
 * product flow, the detail fetch, bookmarking and both review calls all target that same product.
 * The current user is exposed as LiveData from the user repository's cache.
 */
package com.brasaria.grapesgo.productdetail.ui.productdetail

import androidx.lifecycle.LiveData
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.ui.viewmodels.BasketViewModel
import kotlinx.coroutines.flow.Flow

class ProductDetailViewModel(
    val productId: Int,
    userRepository: UserRepository,
    private val shopItemRepository: ShopItemRepository
) : BasketViewModel(shopItemRepository) {

    val currentUser: LiveData<CurrentUser> = userRepository.cachedCurrentUser.getAsLiveData()
    /**
     * Built once per view model, so every collector observes the same product id; the flow type
     * allows null emissions.
     */
    val productFlow: Flow<ProductAndLineItems?> = shopItemRepository.observeProduct(productId)

    suspend fun fetchProduct(): Product.Detail = shopItemRepository.fetchProductDetail(productId)

    fun bookmarkProduct(isBookmarked: Boolean) {
        super.bookmarkProduct(productId, isBookmarked)
    }

    suspend fun sendReview(review: String): Product.Detail =
        shopItemRepository.postProductReview(productId, review)

    suspend fun deleteReview(): Product.Detail = shopItemRepository.deleteProductReview(productId)
}
