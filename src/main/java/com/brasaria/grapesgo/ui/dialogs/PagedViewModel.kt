/*
 * Base view model for filterable paged product lists. Category filters are fetched at
 * construction. filterParams holds one FilterParams that the setters edit in place without
 * notifying observers. applyFilters clears this list's pagination table and re-assigns the value,
 * so observers, including the active-filter counter, react once.
 */
package com.brasaria.grapesgo.ui.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.data.repositories.requests.CategoryFiltersRequest
import com.brasaria.grapesgo.data.repositories.requests.models.CategoryFilters
import com.brasaria.grapesgo.interfaces.Filterable
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.params.FilterParams
import com.brasaria.grapesgo.ui.viewmodels.BaseViewModel

abstract class PagedViewModel(
    private val id: String,
    userRepository: UserRepository,
    private val shopItemRepository: ShopItemRepository,
    private val analytics: Analytics
) : BaseViewModel() {

    /**
     * Starts as soon as the view model is constructed; filtersData and filtersNetworkState both
     * read from this request.
     */
    private val filtersRequest: CategoryFiltersRequest = shopItemRepository.getCategoryFilters().start()

    abstract val paginatableType: Int
    abstract val analyticsScreen: String

    val filtersData : LiveData<CategoryFilters> = filtersRequest.liveData()
    val filtersNetworkState: LiveData<NetworkRequest.State> = filtersRequest.networkStateLiveData()
    val currentUser : LiveData<CurrentUser> = userRepository.cachedCurrentUser.getAsLiveData()

    /**
     * The "shop-feed" list has no default sort; every other id defaults to "price_low_high".
     */
    private val defaultParams = FilterParams(id, sortBy = if (id == "shop-feed") null else "price_low_high")
    val filterParams = MutableLiveData<FilterParams>()
    private val _clearBtnVisibility = MutableLiveData<Boolean>()
    private val _filtersCount = MediatorLiveData<Int>()

    val clearBtnVisibility: LiveData<Boolean> get() = _clearBtnVisibility
    val filtersCount: LiveData<Int> get() = _filtersCount
    val filterParams_2: LiveData<FilterParams?> get() = filterParams

    init {
        // Starts from a copy so setter edits do not land on defaultParams itself.
        filterParams.value = defaultParams.copy()
        _filtersCount.addSource(filterParams) {params ->
            // default is always id and sort order, so those are not counted
            var count = if (params.priceMin != null || params.priceMax != null) 1 else 0
            if (params.includeCategories.isNotEmpty() || params.excludeCategories.isNotEmpty()) {
                count++
            }

            _filtersCount.value = count
        }
    }

    fun setSortBy(sortBy: String?) {
        _clearBtnVisibility.value = true
        // Observers see this edit only after applyFilters re-assigns the value; nothing happens if
        // the value is null.
        filterParams.value?.sortBy = sortBy
    }

    fun setPriceMin(price: Int?) {
        _clearBtnVisibility.value = true
        filterParams.value?.priceMin = price
    }

    fun setPriceMax(price: Int?) {
        _clearBtnVisibility.value = true
        filterParams.value?.priceMax = price
    }

    fun toggleCategoryFilter(filter: Filterable) {
        filterParams.value?.apply {
            // The set is replaced rather than mutated. Removing a filter leaves the clear button
            // as it is.
            if (includeCategories.contains(filter)) {
                includeCategories = includeCategories - filter
            } else {
                _clearBtnVisibility.value = true
                includeCategories = includeCategories + filter
            }
        }
    }

    fun clearParams() {
        filterParams.value = defaultParams.copy().apply {
            includeCategories = mutableSetOf()
            excludeCategories = mutableSetOf()
        }
        _clearBtnVisibility.value = false
    }

    fun applyFilters() {
        analytics.track("Applied Product Filter")
        shopItemRepository.clearPaginationTable(paginatableType, id)
        // Self-assignment re-emits the in-place edits after the cached pages are cleared.
        filterParams.value = filterParams.value
    }

    fun clearPaginationTable() {
        shopItemRepository.clearPaginationTable(paginatableType, id)
    }

}
