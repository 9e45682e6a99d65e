/*
 * Loads a category's details for a set of filter parameters and pages through them. Each new
 * filter set starts a new repository request and keeps it as the current one, so later paginate
 * calls go only to the latest request. The view model passes itself as the coroutine scope for
 * both calls. The analytics screen name comes from the category type.
 */
package com.brasaria.category.ui.category

import androidx.lifecycle.LiveData
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.data.repositories.requests.CategoryRequest2
import com.brasaria.grapesgo.data.repositories.requests.models.CategoryDetail
import com.brasaria.grapesgo.network.params.FilterParams
import com.brasaria.grapesgo.ui.dialogs.PagedViewModel
import kotlin.Result
import kotlinx.coroutines.CoroutineScope

class CategoryViewModel(categoryId: String,
                        val categoryType: String,
                        private val shopItemRepository: ShopItemRepository,
                        userRepository: UserRepository,
                        analytics: Analytics)
    : PagedViewModel(categoryId, userRepository, shopItemRepository, analytics), CoroutineScope {

    /**
     * Stays null until the first onNewFilterParams call, so paginating before then does nothing.
     */
    private var currentRequest: CategoryRequest2? = null

    override val paginatableType: Int = 0

    /**
     * Callers must observe the returned LiveData, since each call returns a new request's stream.
     */
    fun onNewFilterParams(filterParams: FilterParams): LiveData<Result<CategoryDetail>> {
        val categoryRequest = shopItemRepository.getCategory(filterParams)
        categoryRequest.start(this)
        currentRequest = categoryRequest
        return categoryRequest.liveData()
    }

    fun paginateData() {
        currentRequest?.paginate(this)
    }

    override val analyticsScreen: String
        get() = Analytics.TrackerScreen.Category(categoryType).screenName()

}
