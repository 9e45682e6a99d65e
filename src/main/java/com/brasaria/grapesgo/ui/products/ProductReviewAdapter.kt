/*
 * Adapts a list of reviews to rows of the product_review layout. Replacing the reviews property
 * triggers a full refresh. Each row then hands its Review to the ProductReviewLayout inside it.
 */
package com.brasaria.grapesgo.ui.products

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Review
import kotlinx.android.extensions.LayoutContainer
import android.view.View

class ProductReviewAdapter : RecyclerView.Adapter<ProductReviewAdapter.ReviewViewHolder>() {

    init {
        // Stable ids come from getItemId, so every review in the list needs a distinct id.
        setHasStableIds(true)
    }

    var reviews: List<Review> = emptyList()
        set(value) {
            field = value
            // Every row is redrawn on each assignment, with no diffing, even when most reviews are
            // unchanged.
            notifyDataSetChanged()
        }

    /**
     * The review id is widened to Long to serve as the stable row id.
     */
    override fun getItemId(position: Int) = reviews[position].id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(
            R.layout.product_review,
            parent,
            false
        )
        return ReviewViewHolder(root)
    }

    override fun getItemCount(): Int {
        return reviews.size
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        val review = reviews[position]
        holder.bind(review)
    }

    /**
     * LayoutContainer exposes the row root as containerView.
     */
    class ReviewViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(review: Review) {
            containerView.findViewById<ProductReviewLayout>(R.id.productReview_layout)
                .bindReview(review)
        }
    }
}
