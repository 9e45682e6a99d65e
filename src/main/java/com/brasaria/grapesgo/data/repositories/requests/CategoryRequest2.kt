/*
 * Fetches the first page of a category for the given filters, and fetches later pages by following
 * next_href in the latest meta. Every successful page goes through handleApiResponse, which
 * replaces meta, hands the products to wineCallback and saves pagination rows. Only start posts a
 * CategoryDetail; paginate posts nothing but failures.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.PaginatableRequest4
import com.brasaria.grapesgo.data.dao.ShopItemDao
import com.brasaria.grapesgo.data.models.Pagination
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.repositories.requests.models.CategoryDetail
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.network.params.FilterParams
import com.brasaria.grapesgo.network.responses.ProductsJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Loads a category's products for one set of filters. Each page's products are stored and listed
 * in the pagination table under the category id, and the posted [CategoryDetail] reads its items
 * from there, so later pages reach the same detail.
 */
class CategoryRequest2(
    private val filterParams: FilterParams,
    private val publicApi: GrapesPublicApi,
    private val shopItemDao: ShopItemDao,
    coroutineScope: CoroutineScope,
    private val wineCallback: (wines: Set<Product>) -> Unit
) : PaginatableRequest4<CategoryDetail>() {

    /**
     * lazy builds the request once, so calling start again reuses the same request object.
     */
    override val networkRequest: NetworkRequest<ProductsJson> by lazy { publicApi.getCategory(filterParams) }

    /**
     * Null before any page has loaded or when the latest meta has no next_href; paginate then
     * returns without making a request.
     */
    override fun paginationRequest(): NetworkRequest<ProductsJson>? =
        meta?.next_href?.let { publicApi.paginateCategory(it) }

    override fun start(coroutineScope: CoroutineScope): Job = coroutineScope.launch(networkCoroutineContext) {
        networkRequest.executeAsync(this).await()
            .onSuccess { json ->
                json ?: return@onSuccess
                // Rows are saved before being read back, so the detail's items include this page.
                // The third value is true when the page had no products. A meta without a category
                // fails requireNotNull, and a null body posts nothing.
                handleApiResponse(json)
                data.postValue(
                    Result.success(
                        CategoryDetail(
                            requireNotNull(json.meta.category),
                            shopItemDao.getPaginatedDisplayItems(Pagination.TYPE_CATEGORY, filterParams.id),
                            json.products.isEmpty()
                        )
                    )
                )
            }
            .onFailure { data.postValue(Result.failure(it)) }
    }

    override fun paginate(coroutineScope: CoroutineScope): Job = coroutineScope.launch(networkCoroutineContext) {
        val pagination = paginationRequest() ?: return@launch
        pagination.executeAsync(this).await()
            .onSuccess { it?.let { json -> handleApiResponse(json) } }
            .onFailure { data.postValue(Result.failure(it)) }
    }

    private fun handleApiResponse(json: ProductsJson) {
        // meta is replaced first so the next paginate call follows the newest next_href. toSet
        // drops equal products before the callback.
        meta = json.meta
        wineCallback(json.products.toSet())
        shopItemDao.savePagination(*json.products.map {
            Pagination(shopItemId = it.id, paginatableType = Pagination.TYPE_CATEGORY, paginatableId = filterParams.id)
        }.toTypedArray())
    }
}
