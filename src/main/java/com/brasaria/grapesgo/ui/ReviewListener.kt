/*
 * Callbacks for review actions: sending text reviews, showing more reviews, creating or viewing
 * video stories, and deleting a review.
 */
package com.brasaria.grapesgo.ui

import com.brasaria.grapesgo.data.models.VideoReview

interface ReviewListener {

    fun onSendReview(review: String)

    fun onSeeMoreReviewsBtnClick()

    fun onCreateNewStory(wineId: Int?)

    fun onViewStories(videoReviews: List<VideoReview>, startIndex: Int)

    fun onDeleteReview()

}
