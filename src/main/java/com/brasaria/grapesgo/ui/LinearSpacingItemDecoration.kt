/*
 * Adds a fixed gap after each RecyclerView item, on the right in horizontal mode or at the bottom
 * in vertical mode; the last item gets the gap only when includeEdge is set.
 */
package com.brasaria.grapesgo.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LinearSpacingItemDecoration(
    private val spacing: Int,
    private val includeEdge: Boolean = false,
    private val orientation: Int = RecyclerView.VERTICAL
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildLayoutPosition(view)
        val lastItem = parent.adapter?.itemCount?.minus(1) ?: 0

        // With 5 items, lastItem is 4, so positions 0–3 get the gap; without an adapter, lastItem
        // is 0.
        if (includeEdge || position < lastItem) {
            when (orientation) {
                RecyclerView.HORIZONTAL -> outRect.right = spacing
                RecyclerView.VERTICAL -> outRect.bottom = spacing
            }
        }
    }
}
