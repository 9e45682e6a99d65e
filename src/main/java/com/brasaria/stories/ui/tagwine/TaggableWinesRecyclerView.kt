/*
 * A RecyclerView that sets itself up on creation: it installs its own TaggableWinesAdapter, a
 * vertical linear layout and a vertical divider between rows.
 */
package com.brasaria.stories.ui.tagwine

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.R

/**
 * Only the two-argument constructor exists, so this view is built from layout XML or with an
 * explicit AttributeSet.
 */
class TaggableWinesRecyclerView(context: Context, attributeSet: AttributeSet) :
    RecyclerView(context, attributeSet) {

    init {
        adapter = TaggableWinesAdapter()
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        DividerItemDecoration(context, LinearLayoutManager.VERTICAL).apply {
            // If the drawable can't be resolved, the decoration keeps its default divider.
            ContextCompat.getDrawable(
                context,
                R.drawable.default_item_divider
            )?.let { setDrawable(it) }
        }.let { addItemDecoration(it) }
    }
}
