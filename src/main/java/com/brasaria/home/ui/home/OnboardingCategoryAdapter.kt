/*
 * Shows a list of categories, each row inflated from the category layout, with its button given
 * the category's image and name. setCategories replaces the whole list and calls
 * notifyDataSetChanged, so every visible row rebinds. getItemCount and onBindViewHolder both read
 * that same list, so it changes only through setCategories.
 */
package com.brasaria.home.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.imageMedia
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.category.view.*

class OnboardingCategoryAdapter : RecyclerView.Adapter<OnboardingCategoryAdapter.CategoryViewHolder>() {

    // Starts empty, so the adapter reports zero rows until setCategories is first called.
    private var categories: List<Category> = listOf()

    inner class CategoryViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        // Holders are recycled, so clearing the image keeps a reused row from still showing the
        // previous category's picture.
        fun bind(category: Category) {
            // The image is set only when the media yields one, else cleared; the name is always set.
            category.media.imageMedia()?.let {
                containerView.category_button.setImage(it)
            } ?: containerView.category_button.clearImage()
            containerView.category_button.setText(category.name)
        }
    }

    // The parent is passed so layout params resolve, but not attached, because RecyclerView
    // attaches the row itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.category, parent, false)
        )
    }

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) =
        holder.bind(categories[position])

    fun setCategories(categories: List<Category>) {
        // The list reference is stored as given, so later changes to a mutable list show only
        // after another notify.
        this.categories = categories
        notifyDataSetChanged()
    }

}
