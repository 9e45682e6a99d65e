package com.brasaria.stories.ui.tagwine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brasaria.stories.R

import kotlinx.android.extensions.LayoutContainer

/**
 * Always reports 20 rows, and binding leaves each row exactly as the inflated layout defines it.
 */
class TaggableWinesAdapter : RecyclerView.Adapter<TaggableWinesAdapter.TaggableWineViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaggableWineViewHolder {
        val taggableWineView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_taggable_wine, parent, false)
        return TaggableWineViewHolder(taggableWineView)
    }

    override fun getItemCount(): Int {
        return 20
    }

    override fun onBindViewHolder(holder: TaggableWineViewHolder, position: Int) {

    }

    inner class TaggableWineViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer
}
