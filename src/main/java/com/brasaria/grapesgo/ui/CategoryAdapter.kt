/*
 * A RecyclerView adapter that draws one category button per Category, with its image and name. A
 * button is marked selected when the current filterParams include that category. Taps are reported
 * to the listener passed in the constructor. Assigning categories or filterParams triggers a full
 * rebind through notifyDataSetChanged. The selectable flag is read at tap time.
 */
package com.brasaria.grapesgo.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.network.params.FilterParams

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.category.*

import timber.log.Timber

class CategoryAdapter(private val listener: CategoryClickListener) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    var filterParams: FilterParams? = null
        set(value) {
            field = value
            Timber.w("Filter Params: $field")
            notifyDataSetChanged()
        }
    /**
     * It has no custom setter, so changing it does not rebind. It only affects taps made
     * afterwards.
     */
    var selectable = false

    var categories: List<Category> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.category, parent, false)
        return CategoryViewHolder(view).apply {
            itemView.setOnClickListener {
                // The button toggles before the position check, so its look can change even when
                // the tap is then ignored.
                if (selectable) {
                    category_button.toggleUserSelected()
                }
                // -1 is RecyclerView.NO_POSITION. A holder that is being removed or waiting for a
                // layout has no valid index into categories.
                if (adapterPosition == -1) return@setOnClickListener
                val category = categories[adapterPosition]
                listener.onCategoryClicked(category)
            }
        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        if (-1 == position) return
        val category = categories[position]
        // Clearing the image when there is no image media stops a recycled holder from keeping the
        // previous category's picture.
        category.media.imageMedia()?.let{holder.category_button.setImage(it)} ?: holder.category_button.clearImage()
        holder.category_button.setText(category.name)
        // A null filterParams or includeCategories leaves the button unselected. Membership
        // depends on how Category defines equality.
        holder.category_button.userSelected = filterParams?.includeCategories?.contains(category) ?: false
    }

    fun clearSelected() {
    }

    override fun getItemCount(): Int {
        return categories.size
    }


    class CategoryViewHolder(override val containerView: View) : RecyclerView.ViewHolder(
        containerView
    ), LayoutContainer

}
