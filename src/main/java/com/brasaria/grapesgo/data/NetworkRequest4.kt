package com.brasaria.grapesgo.data

import com.brasaria.grapesgo.network.NetworkRequest

/**
 * A network request allows you to request data
 * from the network and and update the view state
 * to reflect the loading, success and error states of the
 * request.
 *
 * Call [reset] to reset the underlying network request.
 *
 */
abstract class NetworkRequest4<RequestType> : Request4<RequestType>() {

    protected abstract val networkRequest: NetworkRequest<*>

    /**
     * Delegates to [networkRequest] only; the [data] LiveData inherited from [Request4] is not
     * cleared here.
     */
    fun reset() {
        networkRequest.reset()
    }
}
