/*
 * Turns a list of Category values into tag views inflated from wine_tag, colouring each from its
 * category and passing taps to the CategoryClickListener. The click handler reads tags at the
 * holder's position at tap time, so it always uses the current list.
 */
package com.brasaria.grapesgo.productdetail.ui.productdetail

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.productdetail.R
import com.brasaria.grapesgo.ui.CategoryClickListener

import kotlinx.android.extensions.LayoutContainer

class WineTagAdapter(private val listener: CategoryClickListener) :
    RecyclerView.Adapter<WineTagAdapter.TagViewHolder>() {

    /**
     * Each assignment rebinds every row through notifyDataSetChanged with no diffing, so even an
     * unchanged list redraws all tags.
     */
    var tags: List<Category> = emptyList()
        set(value) {
            field = value

            notifyDataSetChanged()
        }

    class TagViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
                                                            LayoutContainer {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.wine_tag, parent, false)

        val tagViewHolder = TagViewHolder(view)

        // The listener is attached once per holder here rather than in onBindViewHolder, so a
        // recycled holder keeps a single listener.
        tagViewHolder.containerView.setOnClickListener {
            val position = tagViewHolder.adapterPosition
            // The holder has no position while the data set is being changed
            if (position == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            val category = tags[position]
            listener.onCategoryClicked(category)
        }

        return tagViewHolder
    }

    override fun getItemCount(): Int = tags.size

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        if (RecyclerView.NO_POSITION == position) {
            return
        }

        val tag = tags[position]

        with(holder.containerView.findViewById<WineTagTextView>(R.id.wine_tag)) {
            text = tag.name

            // The background is cleared when no colour exists, so a recycled holder does not keep
            // the previous tag's background.
            tag.color?.let { tagColor ->
                setBackgroundColor(Color.parseColor(tagColor))
            } ?: run { background = null }

            // The foreground colour is applied without a null check and parsed by
            // Color.parseColor, which accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException otherwise.
            setTextColor(Color.parseColor(tag.foregroundColor))
        }
    }
}
