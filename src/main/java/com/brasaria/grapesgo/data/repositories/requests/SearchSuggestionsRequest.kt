/*
 * Fetches search suggestion sections from the public API and turns each one into a SearchSection.
 * This is network only: the database request and mapDatabase both return null.
 */
package com.brasaria.grapesgo.data.repositories.requests

import androidx.lifecycle.LiveData

import com.brasaria.grapesgo.data.Request
import com.brasaria.grapesgo.data.models.SearchSection
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.network.responses.SearchSuggestionsResponse

import kotlinx.coroutines.CoroutineScope

class SearchSuggestionsRequest(
    private val publicApi: GrapesPublicApi,
    coroutineScope: CoroutineScope) :
    Request<List<SearchSection>, Unit, SearchSuggestionsResponse>(coroutineScope) {

    override fun getNetworkRequest(): NetworkRequest<SearchSuggestionsResponse> {
        return publicApi.getSearchSuggestions()
    }

    override fun mapNetwork(networkData: SearchSuggestionsResponse): List<SearchSection> {
        // Yields one entry per search_sections element, in the same order. A null position becomes
        // 0, so such a section ends up with the same position as one that was explicitly 0.
        return networkData.search_sections.map {
            SearchSection(
                it.id,
                it.position ?: 0,
                it.title,
                it.media,
                it.categories)}
    }

    override fun getDatabaseRequest(): LiveData<Unit>? {
        return null;
    }

    override fun mapDatabase(dbData: Unit?): List<SearchSection>? {
        return null;
    }
}
