/*
 * Hands out search request objects that share the public API and use this repository as their
 * coroutine scope on Dispatchers.IO. Each call builds a new request, and search also passes in its
 * query and SearchMapper.
 */
package com.brasaria.grapesgo.data.repositories

import com.brasaria.grapesgo.data.repositories.requests.SearchRequest
import com.brasaria.grapesgo.data.repositories.requests.SearchSuggestionsRequest
import com.brasaria.grapesgo.mappers.SearchMapper
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@Singleton
class SearchRepository @Inject constructor(
    private val publicApi: GrapesPublicApi,
    private val searchMapper: SearchMapper
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    fun searchSuggestions() = SearchSuggestionsRequest(publicApi, this)

    fun search(query: String) = SearchRequest(query, publicApi, searchMapper, this)
}
