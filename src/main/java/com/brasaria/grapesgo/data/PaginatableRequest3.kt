package com.brasaria.grapesgo.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.responses.Meta

/**
 * A paginatable request is a network request that can
 * be paginated.
 *
 * You should include a call to paginate within your [start]
 * method.
 *
 */
abstract  class PaginatableRequest3<RequestType> : NetworkRequest3<RequestType>() {

    /**
     * A live data object representing the state of the current
     * pagination request.
     */
    protected val paginationNetworkState = MutableLiveData<NetworkRequest.State>()

    /**
     * Call this method to observe changes in the state
     * of the network pagination request. The state returned will
     * be representative of the latest call to [paginate].
     */
    fun paginationNetworkStateLiveData(): LiveData<NetworkRequest.State> {
        // Exposed as read-only LiveData so that only this class and its subclasses can post
        // pagination states.
        return paginationNetworkState
    }

    /**
     * This will store current pagination information
     * such as current_page and last_page.
     */
    protected var meta: Meta? = null
        /**
         * Subclasses can read [meta] but cannot assign it.
         */
        private set

    protected abstract fun paginationRequest(): NetworkRequest<*>

    /**
     * Per the class note, call this from [start]; its progress is reported through
     * [paginationNetworkState].
     */
    protected abstract fun paginate()
}
