/*
 * Turns filter parameters into producer detail requests. Each filterParams change maps to a new
 * repository request, and the producer, network state and pagination state LiveData switch to that
 * request's sources. onNewFilterParams builds and executes a separate request, kept in
 * currentRequest, which is the one paginateData pages.
 */
package com.brasaria.category.ui.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.data.repositories.requests.ProducerRequest2
import com.brasaria.grapesgo.data.repositories.requests.models.ProducerDetail
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.params.FilterParams
import com.brasaria.grapesgo.ui.dialogs.PagedViewModel

class ProducerViewModel(producerId: String,
                        private val shopItemRepository: ShopItemRepository,
                        userRepository: UserRepository,
                        analytics: Analytics
): PagedViewModel(producerId, userRepository, shopItemRepository, analytics) {

    override val analyticsScreen: String
        get() = Analytics.TrackerScreen.Producer.screenName()

    override val paginatableType: Int
        get() = 1

    val producer: LiveData<ProducerDetail>
    private val producerRequest: LiveData<ProducerRequest2>
    val producerNetworkState: LiveData<NetworkRequest.State>
    /**
     * Set only by onNewFilterParams. It is a different object from the requests made inside the
     * producerRequest mapping.
     */
    private var currentRequest: ProducerRequest2? = null
    val paginationNetworkState: LiveData<NetworkRequest.State>

    init {
        // The mapping runs only while producerRequest has an active observer, which each switchMap
        // below supplies when it is observed.
        producerRequest = Transformations.map(filterParams) { params ->
            shopItemRepository.getProducer(params)
        }

        // switchMap detaches the previous request's result when a new request arrives, so stale
        // results never reach producer.
        producer = Transformations.switchMap(producerRequest) { request ->
            request.execute()
        }

        // When networkRequest is null, switchMap attaches no source, and producerNetworkState
        // keeps its last value.
        producerNetworkState = Transformations.switchMap(producerRequest) { request ->
            request.networkRequest?.stateAsLiveData
        }

        paginationNetworkState = Transformations.switchMap(producerRequest) { request ->
            request.paginationNetworkState
        }
    }

    /**
     * Pages the request that onNewFilterParams made last, the one the screen shows. It does nothing
     * before the first one.
     */
    fun paginateData() { currentRequest?.paginate() }

    fun onNewFilterParams(filterParams: FilterParams): LiveData<ProducerDetail> {
        // Each call makes and executes a fresh request. The caller must observe the returned
        // LiveData, as FilterParamsObserver does.
        currentRequest = shopItemRepository.getProducer(filterParams)

        return currentRequest!!.execute()
    }
}
