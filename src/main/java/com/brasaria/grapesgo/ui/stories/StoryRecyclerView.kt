/*
 * Sets up its own StoryAdapter, a horizontal LinearLayoutManager and item spacing, and acts as
 * that adapter's ReviewListener. Story clicks and new-story clicks are passed on to delegate. The
 * other ReviewListener callbacks do nothing. Callers supply data through setVideoReviews and
 * canCreateVideoReviews.
 */
package com.brasaria.grapesgo.ui.stories

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.ui.LinearSpacingItemDecoration
import com.brasaria.grapesgo.ui.ReviewListener

class StoryRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs), ReviewListener {
    var delegate: ReviewListener? = null

    /**
     * The cast holds only while the adapter is the StoryAdapter set in init. Assigning any other
     * adapter type makes this throw ClassCastException.
     */
    override fun getAdapter(): StoryAdapter {
        return super.getAdapter() as StoryAdapter
    }

    init {
        adapter = StoryAdapter(this)
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        isNestedScrollingEnabled = false

        val spacing = context.resources.getDimension(R.dimen.medium)
        addItemDecoration(LinearSpacingItemDecoration(spacing.toInt(), false))
    }

    fun setVideoReviews(reviews: List<VideoReview>) {
        adapter.setVideoReviews(reviews)
    }

    fun canCreateVideoReviews(canCreateVideoReviews: Boolean) {
        adapter.canCreateVideoReviews = canCreateVideoReviews
    }

    override fun onSeeMoreReviewsBtnClick() {
        //do nothing by default
    }

    override fun onSendReview(review: String) {
        //do nothing by default
    }

    override fun onViewStories(videoReviews: List<VideoReview>, startIndex: Int) {
        // If no delegate is assigned, the click is dropped.
        delegate?.onViewStories(videoReviews, startIndex)
    }

    override fun onCreateNewStory(wineId: Int?) {
        delegate?.onCreateNewStory(wineId)
    }

    override fun onDeleteReview() {}
}
