/*
 * Configures itself on creation as a vertically scrolling list backed by StoryViewerAdapter, with
 * divider lines between rows, so a layout only needs to declare it.
 */
package com.brasaria.stories.ui.viewstories.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.R

class StoryViewerRecyclerView(context: Context, attributeSet: AttributeSet) :
    RecyclerView(context, attributeSet) {

    init {
        adapter = StoryViewerAdapter()
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        addItemDecoration(
            DividerItemDecoration(
                context,
                RecyclerView.VERTICAL
            ).apply {
                // If the divider drawable cannot be resolved, the decoration keeps its default
                // divider instead of failing.
                ContextCompat.getDrawable(context, R.drawable.default_item_divider)
                    ?.let {
                        setDrawable(it)
                    }
            })
    }
}
