/*
 * Exposes a producer's product listing as a LiveData of ProducerDetail and fetches further pages
 * when asked. The lazily built MediatorLiveData starts the first-page request. On each response it
 * runs handleApiResponse, then posts a detail built from the mapped producer and the dao's
 * paginated items. paginate follows meta's next_href and reports its progress through
 * paginationNetworkState. Both paths go through handleApiResponse, which replaces the shared meta,
 * hands the products to wineCallback and records pagination rows, so paginate does nothing until a
 * first response has set meta.
 */
package com.brasaria.grapesgo.data.repositories.requests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.PaginatableRequest
import com.brasaria.grapesgo.data.dao.ShopItemDao
import com.brasaria.grapesgo.data.models.Pagination
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.repositories.requests.models.ProducerDetail
import com.brasaria.grapesgo.mappers.ProducerMapper
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.network.params.FilterParams
import com.brasaria.grapesgo.network.responses.ProductsJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Loads a producer's products for one set of filters. The first page is fetched once, on the
 * first [execute]; its state is [networkRequest]'s. Each page's products are stored and listed in
 * the pagination table under the producer id, which the detail's items read.
 */
class ProducerRequest2(
    private val filterParams: FilterParams,
    private val publicApi: GrapesPublicApi,
    private val shopItemDao: ShopItemDao,
    private val producerMapper: ProducerMapper,
    private val coroutineScope: CoroutineScope,
    private val wineCallback: (wines: Set<Product>) -> Unit
) : PaginatableRequest<LiveData<ProducerDetail>, ProductsJson>() {

    /**
     * Created with the object but started only inside producerDetail's initializer; later pages go
     * through paginateCategory instead.
     */
    override val networkRequest: NetworkRequest<ProductsJson> = publicApi.getProducer(filterParams)

    /**
     * Built once, so every execute hands back the same mediator and all observers share one stream
     * of details.
     */
    private val producerDetail: LiveData<ProducerDetail> by lazy {
        MediatorLiveData<ProducerDetail>().apply {
            // A MediatorLiveData only listens to its sources while it has an active observer, so a
            // response that arrives earlier is handled when observation begins.
            addSource(networkRequest.asLiveData) { json ->
                coroutineScope.launch(globalExceptionHandler) {
                    // Runs first, so meta and the pagination rows are written before the detail
                    // below is built from them.
                    handleApiResponse(json)
                    // postValue because this runs inside a coroutine rather than as a direct
                    // main-thread set. If the response has no producer, requireNotNull throws, the
                    // coroutine ends and nothing is posted. The last argument is true when this
                    // page had no products.
                    postValue(
                        ProducerDetail(
                            producerMapper.map(requireNotNull(json.meta.producer)),
                            shopItemDao.getPaginatedDisplayItems(Pagination.TYPE_PRODUCER, filterParams.id),
                            json.products.isEmpty()
                        )
                    )
                }
            }
            // Runs once, when the lazy value is first built, after the source is registered.
            networkRequest.startAsync()
        }
    }

    override fun execute(): LiveData<ProducerDetail> = producerDetail

    /** Loads the next page, if there is one; its state goes to [paginationNetworkState]. */
    fun paginate() {
        // A null meta (no page loaded yet) or a null next_href (no further page) makes this a
        // no-op that leaves the loading state untouched.
        val nextHref = meta?.next_href ?: return
        // Assigned directly, unlike the posts below, so for a MutableLiveData this call must come
        // from the main thread.
        paginationNetworkState.value = NetworkRequest.State.LOADING
        coroutineScope.launch(globalExceptionHandler) {
            // A success with a null body still reports SUCCESS but stores nothing and leaves meta
            // unchanged, so the next paginate requests the same href again.
            publicApi.paginateCategory(nextHref).executeAsync(this).await()
                .onSuccess { json ->
                    json?.let { handleApiResponse(it) }
                    paginationNetworkState.postValue(NetworkRequest.State.SUCCESS)
                }
                .onFailure {
                    // An HttpException (the server answered with an error status) becomes ERROR;
                    // any other throwable, such as a connection failure, becomes FAILED.
                    paginationNetworkState.postValue(
                        if (it is HttpException) NetworkRequest.State.ERROR(it) else NetworkRequest.State.FAILED(it)
                    )
                }
        }
    }

    /**
     * The rows take the producer id from filterParams, not from the response. An empty page calls
     * savePagination with no rows, but still replaces meta.
     */
    private fun handleApiResponse(json: ProductsJson) {
        meta = json.meta
        wineCallback(json.products.toSet())
        shopItemDao.savePagination(*json.products.map {
            Pagination(shopItemId = it.id, paginatableType = Pagination.TYPE_PRODUCER, paginatableId = filterParams.id)
        }.toTypedArray())
    }
}
