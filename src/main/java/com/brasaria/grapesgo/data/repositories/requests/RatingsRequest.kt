/*
 * Loads the wines to rate. start forwards each value from the network request's LiveData into
 * data, then begins the request and returns itself so calls can chain.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.NetworkRequest3
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.network.responses.RatingsResponse

class RatingsRequest(
    private val publicApi: GrapesPublicApi): NetworkRequest3<RatingsResponse>() {

    override val networkRequest: NetworkRequest<RatingsResponse> by lazy { publicApi.getWinesToRate() }

    override fun start(): RatingsRequest {
        // Registering the source before startAsync lets values emitted once the request runs reach
        // data.
        data.addSource(networkRequest.asLiveData) {
            data.value = it
        }

        networkRequest.startAsync()
        return this;
    }
}
