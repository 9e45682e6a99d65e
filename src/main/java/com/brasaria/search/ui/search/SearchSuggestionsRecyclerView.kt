/*
 * Vertical list whose adapter is created by every constructor; the fragment feeds it through
 * setSections and setRecentSearches, which forward the lists to that adapter.
 */
package com.brasaria.search.ui.search

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.data.models.SearchSection

class SearchSuggestionsRecyclerView : RecyclerView {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }


    private fun init() {
        adapter = SearchSuggestionsAdapter()
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * Both setters assume the adapter from init is still set, and each assignment makes that
     * adapter redraw every row.
     */
    fun setSections(sections: List<SearchSection>) {
        (adapter as SearchSuggestionsAdapter).sections = sections
    }

    fun setRecentSearches(recentSearches: List<String>) {
        (adapter as SearchSuggestionsAdapter).recentSearches = recentSearches
    }
}
