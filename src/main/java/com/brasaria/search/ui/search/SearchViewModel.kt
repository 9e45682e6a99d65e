/*
 * Debounces search input and exposes the results of the latest query, plus suggestions and recent
 * searches. Each call to search cancels any pending job, waits 500 ms, logs an analytics event and
 * posts the query. The posted query is mapped to a repository request, and both its data and its
 * network state go through switchMap, so observers always follow the newest request. Suggestions
 * are requested once, when the model is built. Recent queries are written through
 * SearchRecentSuggestions and read back with a content resolver query.
 */
package com.brasaria.search.ui.search

import android.app.Application
import android.content.Context
import android.content.SearchRecentSuggestionsProvider
import android.provider.SearchRecentSuggestions
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.models.Search
import com.brasaria.grapesgo.data.models.SearchSection
import com.brasaria.grapesgo.data.repositories.SearchRepository
import com.brasaria.grapesgo.data.repositories.requests.SearchRequest
import com.brasaria.grapesgo.data.repositories.requests.SearchSuggestionsRequest
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.search.RecentSearchesProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchViewModel(
    application: Application,
    searchRepository: SearchRepository,
    private val analytics: Analytics
) : AndroidViewModel(application) {

    private val suggestionsRequest: SearchSuggestionsRequest = searchRepository.searchSuggestions()

    val suggestionsData: LiveData<List<SearchSection>> = suggestionsRequest.getAsLiveData()

    val suggestionsNetworkState: LiveData<NetworkRequest.State> = suggestionsRequest.getNetworkStateAsLiveData()

    private val searchHistory = SearchRecentSuggestions(
        application,
        "co.lannorix.search.provider",
        SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES
    )
    private val mutableRecentSearches = MutableLiveData<List<String>>()
    val recentSearches: LiveData<List<String>> = mutableRecentSearches

    private val searchQuery = MutableLiveData<String>()
    /**
     * Every new query value creates a new SearchRequest, and the switchMaps below then drop the
     * previous request's LiveData, so results from an older query stop reaching observers.
     */
    private val searchRequest: LiveData<SearchRequest> = Transformations.map(searchQuery) { query ->
        searchRepository.search(query)
    }
    val searchResults: LiveData<Search> = Transformations.switchMap(searchRequest) { it.getAsLiveData() }
    val searchResultsNetworkState: LiveData<NetworkRequest.State> =
        Transformations.switchMap(searchRequest) { it.getNetworkStateAsLiveData() }

    private var startSearchJob: Job? = null

    fun search(query: String) {
        // Cancelling the pending job before launching a new one makes this a debounce: typing "c",
        // "ca" and "cab" within 500 ms searches only "cab" and tracks a single event.
        startSearchJob?.apply {
            if (isActive) {
                cancel()
            }
        }

        startSearchJob = viewModelScope.launch(globalExceptionHandler) {
            // A cancelled job throws at this delay, so neither the analytics event nor the query
            // is sent for a superseded input.
            delay(500)

            analytics.track(
                "Searched For Something",
                mapOf("query" to query)
            )

            searchQuery.postValue(query)
        }
    }

    /**
     * Saves the last query that got past the debounce, not the text currently typed, and does
     * nothing if no search has been posted yet.
     */
    fun saveCurrentQueryInHistory() {
        searchQuery.value?.apply {
            searchHistory.saveRecentQuery(this, null)
        }
    }

    fun loadRecentSearches(context: Context) {
        // The sort string appends LIMIT 4 to the ORDER BY clause, so at most the four newest
        // queries come back.
        val cursor = context.contentResolver.query(
            RecentSearchesProvider.CONTENT_URI,
            arrayOf("query"),
            null,
            null,
            "date DESC LIMIT 4"
        )

        // If the resolver returns a null cursor, recentSearches keeps its previous value.
        cursor?.apply {
            val recentSearches = mutableListOf<String>()
            while (moveToNext()) {
                val columnIndex = getColumnIndex("query")
                val queryValue = getString(columnIndex)
                recentSearches.add(queryValue)
            }
            close()
            // Uses setValue rather than postValue, so this method has to be called on the main
            // thread.
            mutableRecentSearches.value = recentSearches
        }
    }
}
