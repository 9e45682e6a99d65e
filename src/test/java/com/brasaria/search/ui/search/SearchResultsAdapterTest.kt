/*
 * Checks how SearchResultsAdapter lays out an empty search result, with no screen or server: just
 * an application context for resources and a click listener that does nothing. Before searchResult
 * is set, every section is empty. Once an empty Search is assigned, only the suggestions section
 * fills, with one row per string in the suggestions array plus one more, and no section reports a
 * header.
 */
package com.brasaria.search.ui.search

import com.brasaria.grapesgo.data.models.Search
import com.brasaria.search.R
import com.brasaria.search.ui.search.SearchResultsAdapter.Companion.SECTION_INDEX_CATEGORY
import com.brasaria.search.ui.search.SearchResultsAdapter.Companion.SECTION_INDEX_PRODUCER
import com.brasaria.search.ui.search.SearchResultsAdapter.Companion.SECTION_INDEX_SUGGESTIONS
import com.brasaria.search.ui.search.SearchResultsAdapter.Companion.SECTION_INDEX_WINE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The sections need no screen, so the plain Application stands in for the app's own.
@Config(application = android.app.Application::class)
class SearchResultsAdapterTest {

    /**
     * An Application context is enough, since the adapter is only asked for counts and header
     * flags, never to bind views.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val adapter = SearchResultsAdapter(context, object : SearchResultsAdapter.SearchResultClickListener {
        override fun onSearchResultClicked() {}
    })

    @Test
    fun noResultsShowTheSuggestionsUnderTheirOwnHeaderRow() {
        // Before any result arrives nothing shows, not even the suggestions.
        assertEquals(0, adapter.getNumberOfItemsInSection(SECTION_INDEX_SUGGESTIONS))

        // A Search with all three lists empty stands for a query with no results.
        adapter.searchResult = Search(emptyList(), emptyList(), emptyList())
        val suggestions = context.resources.getStringArray(R.array.search_suggestions)
        // With, say, 5 suggestion strings the section holds 6 items. The extra item is the
        // suggestions' header row, counted inside the section, which is why doesSectionHaveHeader
        // stays false.
        assertEquals(suggestions.size + 1, adapter.getNumberOfItemsInSection(SECTION_INDEX_SUGGESTIONS))
        assertFalse(adapter.doesSectionHaveHeader(SECTION_INDEX_SUGGESTIONS))
        for (section in listOf(SECTION_INDEX_WINE, SECTION_INDEX_PRODUCER, SECTION_INDEX_CATEGORY)) {
            assertEquals(0, adapter.getNumberOfItemsInSection(section))
            assertFalse(adapter.doesSectionHaveHeader(section))
        }
    }
}
