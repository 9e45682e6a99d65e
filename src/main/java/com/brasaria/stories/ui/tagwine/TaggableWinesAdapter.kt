/*
 * Feeds a RecyclerView one row per product from a list that callers replace as a whole, and
 * reports taps through an optional callback. Assigning the list rebinds every row. Each bind sets
 * the row's name text and a click handler that captures that row's product id.
 */
package com.brasaria.stories.ui.tagwine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.data.models.Search
import com.brasaria.stories.R

import kotlinx.android.extensions.LayoutContainer

/**
 * One row per wine that can be tagged; a tap on a row hands its product id to [listener].
 */
class TaggableWinesAdapter : RecyclerView.Adapter<TaggableWinesAdapter.TaggableWineViewHolder>() {

    var wines: List<Search.Result.Product> = emptyList()
        set(value) {
            field = value
            // There is no diffing, so any assignment, even of an equal list, redraws all rows.
            notifyDataSetChanged()
        }

    /**
     * This is read when a row is tapped, not when it is bound, so a listener set after rows are
     * shown still takes effect. While it is null, taps do nothing.
     */
    var listener: ((wineId: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaggableWineViewHolder {
        val taggableWineView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_taggable_wine, parent, false)
        return TaggableWineViewHolder(taggableWineView)
    }

    override fun getItemCount(): Int {
        return wines.size
    }

    override fun onBindViewHolder(holder: TaggableWineViewHolder, position: Int) {
        val wine = wines[position]
        holder.containerView.findViewById<TextView>(R.id.taggable_wine_name).text = wine.name
        // This is set again on every bind because a recycled view would otherwise still report the
        // product it showed before.
        holder.containerView.setOnClickListener { listener?.invoke(wine.id) }
    }

    inner class TaggableWineViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer
}
