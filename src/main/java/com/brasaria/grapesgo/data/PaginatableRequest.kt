package com.brasaria.grapesgo.data

import androidx.lifecycle.MutableLiveData
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.responses.Meta

/**
 * A paginatable request is a network request that can
 * be paginated.
 *
 */
abstract  class PaginatableRequest<RequestType, NetworkType> {
    /**
     * A live data object representing the state of the current pagination request.
     */
    val paginationNetworkState = MutableLiveData<NetworkRequest.State>()

    /**
     * This will store current pagination information
     * such as current_page and last_page.
     */
    protected var meta: Meta? = null

    /**
     * [meta] is null until a subclass assigns it.
     */
    abstract fun execute(): RequestType

    /**
     * Typed by NetworkType rather than star-projected as in the numbered variants, so subclasses
     * can read its response type directly.
     */
    abstract val networkRequest: NetworkRequest<NetworkType>
}
