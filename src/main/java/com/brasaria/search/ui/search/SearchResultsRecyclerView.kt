/*
 * A RecyclerView that sets up its own SearchResultsAdapter, sticky-header layout and vertical
 * divider, and passes result clicks from the adapter up to an optional delegate. Callers hand it a
 * whole Search through setResult rather than reaching into the adapter.
 */
package com.brasaria.search.ui.search

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.data.models.Search
import com.brasaria.search.R
import org.zakariya.stickyheaders.StickyHeaderLayoutManager

class SearchResultsRecyclerView : RecyclerView, SearchResultsAdapter.SearchResultClickListener {

    /**
     * All three constructors repeat the same setup, so the view is ready whether it is built in
     * code or inflated from XML. A change to one must be copied to the others.
     */
    constructor(context: Context) : super(context) {
        adapter = SearchResultsAdapter(this.context, this)
        layoutManager = StickyHeaderLayoutManager()

        val dividerItemDecoration = DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL)
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(this.context, R.drawable.search_recycler_item_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        addItemDecoration(dividerItemDecoration)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        adapter = SearchResultsAdapter(this.context, this)
        layoutManager = StickyHeaderLayoutManager()

        val dividerItemDecoration = DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(this.context, R.drawable.search_recycler_item_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        addItemDecoration(dividerItemDecoration)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        adapter = SearchResultsAdapter(this.context, this)
        layoutManager = StickyHeaderLayoutManager()

        val dividerItemDecoration = DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(this.context, R.drawable.search_recycler_item_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        addItemDecoration(dividerItemDecoration)
    }

    /**
     * Receives clicks forwarded from the adapter. While it is null, clicks go nowhere.
     */
    var delegate: SearchResultsAdapter.SearchResultClickListener? = null

    /**
     * The cast relies on the adapter set in the constructors not having been replaced.
     */
    fun setResult(result: Search) {
        (adapter as SearchResultsAdapter).searchResult = result
    }

    override fun onSearchResultClicked() {
        delegate?.onSearchResultClicked()
    }
}
