package com.brasaria.grapesgo.data

import androidx.lifecycle.LiveData
import com.brasaria.grapesgo.network.NetworkRequest

/**
 * A network request allows you to request data
 * from the network and and update the view state
 * to reflect the loading, success and error states of the
 * request.
 *
 * It exposes a [LiveData] object that can be observed by
 * the UI to be notified of view state changes. Call
 * [networkStateLiveData] to get the [LiveData].
 *
 */
abstract class NetworkRequest3<RequestType> : Request3<RequestType>() {

    /**
     * Returns the [LiveData] that can be observed for
     * notification of view state changes.
     */
    fun networkStateLiveData(): LiveData<NetworkRequest.State> {
        // The state comes from [networkRequest]; this class keeps no state of its own, so
        // observers see whatever that request reports.
        return networkRequest.stateAsLiveData
    }

    /**
     * Returns the underlying network request
     */
    protected abstract val networkRequest: NetworkRequest<*>
}
