/*
 * A horizontal list of reviews that sets up its own ReviewsAdapter, layout manager, item spacing
 * and animator in init, so a layout can declare it with no further setup. getAdapter narrows the
 * adapter type so callers can submit lists directly.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.ui.LinearSpacingItemDecoration

class ReviewsRecyclerView(
    context: Context,
    attributeSet: AttributeSet
) : RecyclerView(context, attributeSet) {

    init {
        // Though named vertical, this is the gap between items along the horizontal axis, as
        // passed to the decoration below.
        val verticalSpacing = resources.getDimensionPixelSize(R.dimen.large)
        adapter = ReviewsAdapter()
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        setHasFixedSize(true)
        isNestedScrollingEnabled = false
        addItemDecoration(LinearSpacingItemDecoration(verticalSpacing, false, HORIZONTAL))
        // disable change animations
        (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
    }

    /**
     * The cast holds because init installs a ReviewsAdapter; assigning an adapter of another type
     * later would make this throw.
     */
    override fun getAdapter(): ReviewsAdapter = super.getAdapter() as ReviewsAdapter
}
