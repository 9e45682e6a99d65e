/*
 * Shows a list of reviews in a RecyclerView. Assigning the reviews property replaces the whole
 * list and redraws every row, and each row's WineReviewLayout is filled from the review at its
 * position.
 */
package com.brasaria.grapesgo.productdetail.ui.productdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.data.models.Review
import com.brasaria.grapesgo.productdetail.R
import kotlinx.android.extensions.LayoutContainer

class ReviewAdapter : RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder>() {

    var reviews: List<Review> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // Rows are keyed by review id, so ids must be unique within the list for the RecyclerView
        // to match views to items.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = reviews[position].id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.wine_review, parent, false)
        return ReviewViewHolder(view)
    }

    override fun getItemCount(): Int = reviews.size

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) = holder.bind(reviews[position])

    class ReviewViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        fun bind(review: Review) {
            // The wine_review layout must contain a WineReviewLayout with this id, or binding
            // throws.
            containerView.findViewById<WineReviewLayout>(R.id.wine_review_layout).bindReview(review)
        }
    }
}
