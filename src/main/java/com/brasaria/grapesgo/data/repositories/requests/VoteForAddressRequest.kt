/*
 * Sends the vote parameters to the API and returns Unit once voteForAddress returns.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.params.VoteAddressParams

class VoteForAddressRequest(
    private val params: VoteAddressParams,
    private val lannorixApi: LannorixApi,
) : ApiRequest5<Unit>() {

    override suspend fun start() {
        lannorixApi.voteForAddress(params)
    }
}
