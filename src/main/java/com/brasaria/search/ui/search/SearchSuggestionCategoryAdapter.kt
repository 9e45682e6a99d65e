/*
 * Feeds a list made of one header image followed by one tag per category of a SearchSection.
 * Setting section rebinds everything. Positions are offset by one, so position 0 is the header and
 * position n shows category n-1. Tapping a tag navigates to the category screen, passing the
 * category's slug and type as arguments.
 */
package com.brasaria.search.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.cloudinary.android.ResponsiveUrl
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.SearchSection
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.search.R
import kotlinx.android.extensions.LayoutContainer

class SearchSuggestionCategoryAdapter : RecyclerView.Adapter<SearchSuggestionCategoryAdapter.SearchCategoryViewHolder>() {

    companion object {
        const val TYPE_IMAGE = 0
        const val TYPE_TAG = 1
    }

    class SearchCategoryViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer

    /**
     * Any assignment, even of the same value, calls notifyDataSetChanged, so the whole list
     * rebinds.
     */
    var section: SearchSection? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // One header plus the categories, so 3 categories give 4 items. A null section or null
        // categories gives 0, so the header is not shown either.
        return section?.categories?.size?.plus(1) ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_IMAGE else TYPE_TAG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCategoryViewHolder {
        // Only tag holders get a click listener; the header holder has none.
        return if (viewType != TYPE_IMAGE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_suggestion_tag, parent, false)
            SearchCategoryViewHolder(view).apply {
                containerView.setOnClickListener { view ->
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Undoes the header offset, so position 1 maps to categories[0].
                    val category: Category? = section?.categories?.get(adapterPosition - 1)
                    category?.let {
                        Navigation.findNavController(view).navigate(
                            R.id.action_searchActivity_to_categoryActivity,
                            bundleOf(
                                "category_slug" to category.slug,
                                "category_type" to category.type
                            )
                        )
                    }
                }

            }
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_suggestion_header, parent, false)
            SearchCategoryViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: SearchCategoryViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_IMAGE -> {
                // Only the first media item with type "image" is used. If there is none, the
                // ImageView is cleared.
                val imageView = holder.containerView.findViewById<ImageView>(R.id.search_category_tag_image)
                val media = section?.media?.firstOrNull { it.type == "image" }
                if (media != null) {
                    imageView.loadCloudinaryImage(media.publicId, preset = ResponsiveUrl.Preset.FIT)
                } else {
                    imageView.setImageDrawable(null)
                }
            }
            TYPE_TAG -> {
                // Same one-item offset as the click handler, so position 2 shows the name of
                // categories[1].
                holder.containerView.findViewById<TextView>(R.id.search_category_tag_name).text =
                    section?.categories?.get(position - 1)?.name
            }
            else -> {
            }
        }
    }
}
