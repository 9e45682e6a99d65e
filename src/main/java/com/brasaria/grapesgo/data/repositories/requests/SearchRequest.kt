/*
 * Runs a text search for query against the public API and converts the SearchResponse into a
 * Search model through searchMapper. There is no database side, so getDatabaseRequest and
 * mapDatabase both return null and results come only from the network.
 */
package com.brasaria.grapesgo.data.repositories.requests

import androidx.lifecycle.LiveData

import com.brasaria.grapesgo.data.Request
import com.brasaria.grapesgo.data.models.Search
import com.brasaria.grapesgo.mappers.SearchMapper
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.network.responses.SearchResponse

import kotlinx.coroutines.CoroutineScope

class SearchRequest(
    private val query: String,
    private val publicApi: GrapesPublicApi,
    private val searchMapper: SearchMapper,
    coroutineScope: CoroutineScope) :
    Request<Search, Unit, SearchResponse>(coroutineScope) {

    override fun getNetworkRequest(): NetworkRequest<SearchResponse> {
        // query is sent exactly as given, including when it is empty.
        return publicApi.getSearch(query)
    }

    override fun mapNetwork(networkData: SearchResponse): Search {
        return searchMapper.map(networkData)
    }

    override fun getDatabaseRequest(): LiveData<Unit>? {
        return null;
    }

    override fun mapDatabase(dbData: Unit?): Search? {
        return null;
    }
}
