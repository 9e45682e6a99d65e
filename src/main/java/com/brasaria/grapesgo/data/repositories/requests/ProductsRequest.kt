/*
 * Fetches a filtered product feed from the public API, records each product's id as a shop-feed
 * pagination row, and publishes a result that points at the paged database query. start sends the
 * first request, and handleApiReponse stores the response's meta. paginationRequest reads that
 * meta to follow next_href, so paginate does nothing until a response with a next link has been
 * handled. Each fetched page is also handed to wineCallback as a set, and failures post a failed
 * Result.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.PaginatableRequest4
import com.brasaria.grapesgo.data.dao.ProductDao
import com.brasaria.grapesgo.data.models.Pagination
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.repositories.requests.models.HomepageResult
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.network.params.FilterParams
import com.brasaria.grapesgo.network.responses.ProductsJson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class ProductsRequest(private val filterParams: FilterParams,
                      private val publicApi: GrapesPublicApi,
                      private val productDao: ProductDao,
                      private val wineCallback: (wines: Set<Product>) -> Unit) : PaginatableRequest4<HomepageResult>() {

    /**
     * Built once on first access, so every start call reuses the request made from the
     * filterParams given to the constructor.
     */
    override val networkRequest: NetworkRequest<ProductsJson> by lazy { publicApi.getProducts(filterParams) }

    /**
     * Returns null when no response has been handled yet or the last page had no next_href.
     */
    override fun paginationRequest(): NetworkRequest<ProductsJson>? {
        return meta?.let { it.next_href?.let { publicApi.paginateCategory(it) } }
    }

    /**
     * On success only handleApiReponse runs, which advances meta and saves the page's pagination
     * rows, while a failure posts a failed Result.
     */
    override fun paginate(coroutineScope: CoroutineScope): Job {
        return coroutineScope.launch(networkCoroutineContext) {
            Timber.d("pagination request: $meta")
            // Ends the coroutine without a network call when there is no further page.
            val pagination = paginationRequest() ?: return@launch
            pagination.executeAsync(this)
                .await()
                .onSuccess { it?.let { handleApiReponse(it) } }
                .onFailure {
                    data.postValue(Result.failure(it))
                }
        }
    }

    override fun start(coroutineScope: CoroutineScope): Job {
        return coroutineScope.launch(networkCoroutineContext) {

            // With empty params nothing is sent and nothing is posted to data.
            if (filterParams.isEmpty()) {
                Timber.i("Params are empty, aborting api request")
                return@launch
            }

            networkRequest.executeAsync(this)
                .await()
                .onSuccess {
                    // A null body counts as success but posts nothing.
                    it?.let {
                        handleApiReponse(it)
                        // The result wraps the shop-feed database query rather than the response,
                        // and its flag is true when this first page had no products.
                        data.postValue(
                            Result.success(
                                HomepageResult(
                                    productDao.getPaginatedDisplayItemsLiveData(Pagination.TYPE_SHOP_FEED,
                                        "shop-feed"),
                                    it.products.isEmpty()
                                )))
                    }}
                .onFailure { data.postValue(Result.failure(it)) }
        }
    }

    /**
     * Every row uses the id "shop-feed" and TYPE_SHOP_FEED, matching the query posted in start,
     * and toSet collapses products that are equal within one page.
     */
    private fun handleApiReponse(apiCategoryDetail: ProductsJson) {
        meta = apiCategoryDetail.meta

        apiCategoryDetail.products.let { wines ->
            wineCallback(wines.toSet())
            productDao.savePagination(*wines.map { Pagination(
                shopItemId = it.id,
                paginatableId = "shop-feed",
                paginatableType = Pagination.TYPE_SHOP_FEED) }.toTypedArray()).let { Timber.d("Saved ids: $it") }
        }
    }

}
