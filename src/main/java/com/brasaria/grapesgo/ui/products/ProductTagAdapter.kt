/*
 * Renders `Category` tags as coloured chips and reports taps to a `CategoryClickListener`.
 * Replacing `tags` redraws the whole list. Each holder's click handler is attached once, at
 * creation, and looks up its tag only when tapped.
 */
package com.brasaria.grapesgo.ui.products

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.ui.CategoryClickListener
import kotlinx.android.extensions.LayoutContainer

class ProductTagAdapter(val listener: CategoryClickListener) :
    RecyclerView.Adapter<ProductTagAdapter.TagViewHolder>() {

    /**
     * `notifyDataSetChanged` rebinds every row, since no diff is computed between the old and new
     * lists.
     */
    var tags: List<Category> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val tag = LayoutInflater.from(parent.context).inflate(R.layout.product_tag, parent, false)
        val vh = TagViewHolder(tag)
        // The position is read at click time, not bind time, so a recycled holder reports the tag
        // it currently shows. `NO_POSITION` occurs during layout changes and is ignored.
        vh.containerView.setOnClickListener {
            val position = vh.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            listener.onCategoryClicked(tags[position])
        }
        return vh
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        if (RecyclerView.NO_POSITION == position) {
            return
        }

        val tag = tags.get(position)
        holder.containerView.findViewById<ProductTagTextView>(R.id.product_tag).apply {
            text = tag.name
            // A null colour removes the background entirely. Otherwise the string goes through
            // `Color.parseColor`, which throws `IllegalArgumentException` on an unparseable value,
            // and so does the text colour below.
            tag.color?.let { setBackgroundColor(Color.parseColor(it)) } ?: run { background = null }
            setTextColor(Color.parseColor(tag.foregroundColor))
        }
    }

    class TagViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
