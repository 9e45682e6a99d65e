/*
 * Turns each new filterParams value into a products request and exposes that request's result, and
 * its shop items, as LiveData. The latest request is kept in currentRequest, so paginateData
 * always works on the request for the current filters. Requests run with this view model as their
 * CoroutineScope.
 */
package com.brasaria.home.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.data.repositories.requests.ProductsRequest
import com.brasaria.grapesgo.data.repositories.requests.models.HomepageResult
import com.brasaria.grapesgo.ui.dialogs.PagedViewModel

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

class HomeFiltersViewModel(categoryId: String,
                           userRepository: UserRepository,
                           private val shopItemRepository: ShopItemRepository,
                           analytics: Analytics
) : PagedViewModel(categoryId, userRepository, shopItemRepository, analytics), CoroutineScope {

    /**
     * This is replaced on every new filterParams value and stays null until the first one arrives.
     */
    private var currentRequest: ProductsRequest? = null

    override val paginatableType: Int
        get() {
            return 4
        }

    /**
     * switchMap drops the previous request's LiveData when the filters change, so results from
     * older requests are no longer delivered here.
     */
    val filteredProductsRequest: LiveData<Result<HomepageResult>> =
        Transformations.switchMap(filterParams) { filterParams ->
            shopItemRepository.getProducts(filterParams).also {
                // The request is started before it is stored, using this view model as its scope.
                it.start(this)
                currentRequest = it
            }.liveData()
        }

    val filteredProductsData: LiveData<List<ProductAndLineItems>> =
        Transformations.switchMap(filteredProductsRequest) { result ->
            Timber.d("Result for wine data: $result")
            // On a failed result this returns null, which leaves switchMap with no source, so no
            // new item list is emitted.
            result.getOrNull()?.shopItems
        }

    fun paginateData() {
        Timber.d("pagination request $currentRequest")
        // This does nothing until some filters have produced a request.
        currentRequest?.paginate(this)
    }

    override val analyticsScreen: String
        get() {
            return Analytics.TrackerScreen.Home.screenName()
        }
}
