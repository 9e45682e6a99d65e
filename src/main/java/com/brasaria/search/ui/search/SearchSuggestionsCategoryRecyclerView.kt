/*
 * Shows one suggestion section as a horizontal row, with its own adapter set up by every
 * constructor through init and filled through setSection.
 */
package com.brasaria.search.ui.search

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.SearchSection
import com.brasaria.grapesgo.ui.LinearSpacingItemDecoration

class SearchSuggestionsCategoryRecyclerView : RecyclerView {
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
        adapter = SearchSuggestionCategoryAdapter()
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Items are spaced by the medium dimension, truncated from float pixels to whole pixels.
        val spacing = context.resources.getDimension(R.dimen.medium)
        // Scrolls in this row are not passed on as nested scrolls to scrolling parents.
        isNestedScrollingEnabled = false
        addItemDecoration(LinearSpacingItemDecoration(spacing.toInt(), false))
    }

    /**
     * The right edge always fades at full strength and the left edge never fades.
     */
    override fun isHorizontalFadingEdgeEnabled() = true

    override fun getRightFadingEdgeStrength(): Float {
        return 1f
    }

    override fun getLeftFadingEdgeStrength(): Float {
        return 0f
    }

    /**
     * Relies on the adapter created in init still being set; the cast fails if another adapter
     * replaces it.
     */
    fun setSection(section: SearchSection) {
        (adapter as SearchSuggestionCategoryAdapter).section = section
    }
}
