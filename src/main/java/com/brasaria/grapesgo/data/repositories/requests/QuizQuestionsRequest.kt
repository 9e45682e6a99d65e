/*
 * Submits quiz answers, with a token that may be null, through the public API. It has no database
 * side, and every Request type argument is Void, so no result data is produced: mapNetwork passes
 * the response through and mapDatabase returns null.
 */
package com.brasaria.grapesgo.data.repositories.requests

import androidx.lifecycle.LiveData

import com.brasaria.grapesgo.data.Request
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.network.params.QuizQuestionsParams

import kotlinx.coroutines.CoroutineScope

class QuizQuestionsRequest(
    private val token: String?,
    private val params: QuizQuestionsParams,
    private val publicApi: GrapesPublicApi,
    coroutineScope: CoroutineScope) :
    Request<Void, Void, Void>(coroutineScope) {

    override fun getNetworkRequest(): NetworkRequest<Void> {
        return publicApi.submitQuizAnswers(token, params)
    }

    override fun getDatabaseRequest(): LiveData<Void>? {
        return null
    }

    override fun mapNetwork(networkData: Void): Void {
        return networkData;
    }

    override fun mapDatabase(dbData: Void?): Void? {
        return null
    }
}
