package com.brasaria.account.ui.rating

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pulls every card after the first up over the one before it, so the list reads as a stack.
 */
class CardOverlapDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = -(OVERLAP_DP * view.resources.displayMetrics.density).toInt()
        }
    }

    companion object {
        private const val OVERLAP_DP = 96
    }
}
