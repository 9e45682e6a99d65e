/*
 * Holds the state of the rating flow: it exposes the cached current user and starts a
 * wines-to-rate request for each non-null user. The request's data and network state are exposed
 * through switchMap. submitResults posts ratings within this scope, and onCleared cancels it.
 */
package com.brasaria.account.ui.rating

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.data.repositories.requests.RatingsRequest
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.params.RatingParams
import com.brasaria.grapesgo.network.responses.PostRatingsResponse
import com.brasaria.grapesgo.network.responses.RatingsResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class RatingViewModel(private val userRepository: UserRepository) : ViewModel(), CoroutineScope {

    /**
     * Parent job for every coroutine started in this scope; cancelling it in onCleared stops them
     * all.
     */
    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    val currentUser: LiveData<CurrentUser?> =
        userRepository.cachedCurrentUser.getAsLiveData() as LiveData<CurrentUser?>

    /**
     * Each non-null user emission starts a fresh request, and a null user maps to a null request.
     */
    private val ratingsRequest: LiveData<RatingsRequest?> =
        Transformations.map(currentUser) { user -> user?.let { userRepository.getWinesToRate().start() } }

    /**
     * When the request is null, switchMap detaches the previous source, so no new values arrive
     * until a user appears.
     */
    val ratingsData: LiveData<RatingsResponse> =
        Transformations.switchMap(ratingsRequest) { request -> request?.liveData() }
    val ratingsNetworkState: LiveData<NetworkRequest.State> =
        Transformations.switchMap(ratingsRequest) { request -> request?.networkStateLiveData() }

    /**
     * Returns null when currentUser holds no value; otherwise the post runs in this scope and is
     * cancelled with the view model.
     */
    fun submitResults(results: List<RatingParams>): LiveData<Result<PostRatingsResponse>>? {
        return currentUser.value?.let { user ->
            userRepository
                .postRatedWines(user, results)
                .apply { start(this@RatingViewModel) }
                .liveData()
        }
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
