/*
 * A grid adapter for categories that shows either the first displayCount items or, when expanded,
 * the whole list. Toggling expanded reports the items beyond displayCount as inserted or removed
 * so the grid can animate them, while replacing categories refreshes everything. Each row's button
 * forwards clicks with the category at the holder's current position.
 */
package com.brasaria.home.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.ui.CategoryButton
import com.brasaria.grapesgo.ui.CategoryClickListener
import com.brasaria.home.R

import kotlinx.android.extensions.LayoutContainer

class CategoriesGridAdapter(
        private val listener: CategoryClickListener)
    : SectionGridAdapter<CategoriesGridAdapter.CategoryViewHolder>() {

    /**
     * Must be set before expanded is toggled, because the range notifications use its current
     * value.
     */
    var displayCount: Int = 0
    var expanded: Boolean = false
        set(value) {
            field = value
            if (value) {
                // Example: 10 categories with displayCount 6 insert 4 items starting at position 6
                // on expand, and remove the same 4 on collapse.
                notifyItemRangeInserted(displayCount, categories.size - displayCount)
            } else {
                notifyItemRangeRemoved(displayCount, categories.size - displayCount)
            }
        }

    override fun getItemCount(): Int {
        // A list shorter than displayCount is shown in full whether expanded or not.
        return if (expanded || categories.size < displayCount) {
            categories.size
        } else {
            displayCount
        }
    }

    var categories: List<Category> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_category, parent, false)

        val holder = CategoryViewHolder(view)

        view.findViewById<CategoryButton>(R.id.category_recycler_btn)
            .setOnClickListener {
                // The position is read when the click happens rather than when the row is bound,
                // so it follows moves; while an update is pending the position is NO_POSITION and
                // the click is dropped.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onCategoryClicked(categories[holder.adapterPosition])
            }

        return holder
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        val category = categories[position]
        val media = category.media.imageMedia()

        if (media != null) {
            holder.containerView.findViewById<CategoryButton>(R.id.category_recycler_btn)
                .setImage(media)
        } else {
            holder.containerView.findViewById<CategoryButton>(R.id.category_recycler_btn).clearImage()
        }
        // The name is set on every bind; without image media the image and its scrim are cleared.
        holder.containerView.findViewById<CategoryButton>(R.id.category_recycler_btn)
                .setText(category.name)
    }

    class CategoryViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
            LayoutContainer
}
