/*
 * Sends the given rating params with the token through publicApi.postRatedWines and posts the
 * response or error to data. The request is created lazily on first use, and start runs it on
 * networkCoroutineContext within the caller's scope.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.NetworkRequest4
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.network.params.RatingParams
import com.brasaria.grapesgo.network.responses.PostRatingsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PostRatingsRequest(
    private val token: String,
    private val publicApi: GrapesPublicApi,
    private val wines: List<RatingParams>
) : NetworkRequest4<PostRatingsResponse>() {
    override val networkRequest: NetworkRequest<PostRatingsResponse> by lazy {
        publicApi.postRatedWines(
            token = token,
            wines = wines
        )
    }

    override fun start(coroutineScope: CoroutineScope): Job = coroutineScope.launch(networkCoroutineContext) {
        // await suspends this coroutine until the call completes, then exactly one of the branches
        // below posts, depending on the result.
        val result = networkRequest.executeAsync(this).await()
        result.getOrNull()?.let {
            data.postValue(Result.success(it))
        }
        result.exceptionOrNull()?.let {
            data.postValue(Result.failure(it))
        }
    }
}
