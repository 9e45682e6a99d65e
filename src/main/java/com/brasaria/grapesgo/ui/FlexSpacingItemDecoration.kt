package com.brasaria.grapesgo.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for items laid out by a FlexboxLayoutManager that wraps rows: every item gets the
 * spacing after it and below it, so neighbours on a row and the rows themselves are set apart.
 */
class FlexSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.right = spacing
        outRect.bottom = spacing
    }
}
