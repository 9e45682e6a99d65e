/*
 * Supplies rows for the story viewer list by inflating item_story_viewer into a holder whose
 * containerView exposes the row for view lookups.
 */
package com.brasaria.stories.ui.viewstories.widgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brasaria.stories.R

import kotlinx.android.extensions.LayoutContainer

class StoryViewerAdapter : RecyclerView.Adapter<StoryViewerAdapter.StoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        return StoryViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_story_viewer, parent, false))
    }

    /**
     * The count is fixed at 50 and does not depend on any data held here.
     */
    override fun getItemCount(): Int {
        return 50
    }

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
    }

    inner class StoryViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
    }
}
