/*
 * Checks the order of rows SearchSuggestionsAdapter builds from its two inputs, sections and
 * recentSearches, by mapping every position to its view type. section() makes a minimal
 * SearchSection using one number for its first two fields, with empty lists.
 */
package com.brasaria.search.ui.search

import com.brasaria.grapesgo.data.models.SearchSection
import com.brasaria.search.ui.search.SearchSuggestionsAdapter.Companion.TYPE_RECENT_SEARCH
import com.brasaria.search.ui.search.SearchSuggestionsAdapter.Companion.TYPE_RECENT_SEARCHES_HEADER
import com.brasaria.search.ui.search.SearchSuggestionsAdapter.Companion.TYPE_SUGGESTION
import com.brasaria.search.ui.search.SearchSuggestionsAdapter.Companion.TYPE_SUGGESTIONS_HEADER
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The rows need no screen, so the plain Application stands in for the app's own.
@Config(application = android.app.Application::class)
class SearchSuggestionsAdapterTest {

    private fun section(id: Int) = SearchSection(id, id, "Section $id", emptyList(), emptyList())

    /**
     * Reads the type at every position below itemCount, so the list shows the whole layout,
     * headers included.
     */
    private fun SearchSuggestionsAdapter.types() = (0 until itemCount).map { getItemViewType(it) }

    @Test
    fun recentSearchesComeFirstUnderTheirHeaderThenTheSuggestions() {
        val adapter = SearchSuggestionsAdapter()
        adapter.sections = listOf(section(1), section(2))
        // With no recent searches there is no recent-searches header: one suggestions header, then
        // one row per section.
        assertEquals(listOf(TYPE_SUGGESTIONS_HEADER, TYPE_SUGGESTION, TYPE_SUGGESTION), adapter.types())

        // Assigned after sections, the recent searches still come first, each under one shared
        // header, and the suggestions follow unchanged.
        adapter.recentSearches = listOf("merlot", "rioja")
        assertEquals(
            listOf(TYPE_RECENT_SEARCHES_HEADER, TYPE_RECENT_SEARCH, TYPE_RECENT_SEARCH,
                TYPE_SUGGESTIONS_HEADER, TYPE_SUGGESTION, TYPE_SUGGESTION),
            adapter.types()
        )
    }
}
