/*
 * A base adapter for section grids whose item count depends only on a flag: 9 items when
 * collapsed, and 12 for any other value. setState redraws every row.
 */
package com.brasaria.home.ui.home

import androidx.recyclerview.widget.RecyclerView

abstract class SectionGridAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {

    private var state = STATE_COLLAPSED

    override fun getItemCount(): Int = if (state == STATE_COLLAPSED) 9 else 12

    fun setState(state: Int) {
        this.state = state
        notifyDataSetChanged()
    }

    companion object {
        const val STATE_COLLAPSED = 0
        const val STATE_EXPANDED = 1
    }
}
