/*
 * Registers a recent-search suggestions provider that stores query text only, and exposes its
 * authority, suggestions URI and column names so callers can save or read entries.
 */
package com.brasaria.search

import android.content.SearchRecentSuggestionsProvider
import android.net.Uri

class RecentSearchesProvider : SearchRecentSuggestionsProvider() {

    init {
        // Runs on construction, so the authority and mode are set before the framework queries the
        // provider.
        setupSuggestions(AUTHORITY, MODE)
    }

    companion object {
        const val MODE: Int = SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES

        const val AUTHORITY = "co.lannorix.search.provider"
        val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/suggestions")
        const val QUERY_COLUMN_NAME = "query"
        const val DATE_COLUMN_NAME = "date"
    }
}
