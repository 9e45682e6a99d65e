/*
 * A RecyclerView that sets up its own OnboardingCategoryAdapter and a horizontal linear layout
 * whose horizontal scrolling is turned off, with items spaced by the medium dimension. Callers
 * pass categories to setCategories, which forwards them to that adapter.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.ui.LinearSpacingItemDecoration

class OnboardingCategoryRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    private inner class OnboardingLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean)
        : LinearLayoutManager(context, orientation, reverseLayout) {
        /**
         * Turning scrolling off keeps user swipes from moving the horizontal row.
         */
        override fun canScrollHorizontally() = false
    }

    /**
     * The cast holds because init assigns an OnboardingCategoryAdapter; setting another adapter
     * type, or none, would make this throw.
     */
    override fun getAdapter(): OnboardingCategoryAdapter {
        return super.getAdapter() as OnboardingCategoryAdapter
    }

    init {
        adapter = OnboardingCategoryAdapter()
        // getDimension returns pixels as a float, truncated to an int for the decoration.
        val spacer = context.resources.getDimension(R.dimen.medium)
        layoutManager =
            OnboardingLayoutManager(context, HORIZONTAL, false)
        addItemDecoration(
            LinearSpacingItemDecoration(
                spacer.toInt(),
                false,
                0
            )
        )
    }

    fun setCategories(categories: List<Category>) {
        adapter.setCategories(categories)
    }
}
