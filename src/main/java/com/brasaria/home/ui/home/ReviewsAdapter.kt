/*
 * A ListAdapter of wines with their latest review. Lists are compared with
 * WineWithLatestReviewAndLineItems.DIFF_UTIL, so a submitted list updates only the rows that
 * changed. Each row inflates item_latest_review and hands its item to the latest_review_card view.
 */
package com.brasaria.home.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.data.db.requests.ReviewCard
import com.brasaria.grapesgo.data.db.requests.WineWithLatestReviewAndLineItems
import com.brasaria.home.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_latest_review.view.*

class ReviewsAdapter : ListAdapter<WineWithLatestReviewAndLineItems, ReviewsAdapter.ReviewViewHolder>(
    WineWithLatestReviewAndLineItems.DIFF_UTIL
) {

    inner class ReviewViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(review: ReviewCard) {
            containerView.latest_review_card.bind(review)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder =
        ReviewViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_latest_review, parent, false)
        )

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        // bind takes a ReviewCard, so each list item is passed as one directly. A null item skips
        // binding and leaves the holder's earlier content in place.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

}
