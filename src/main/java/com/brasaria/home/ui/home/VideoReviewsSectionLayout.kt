/*
 * Hosts a video review section by inflating a merged layout with a title, a story recycler and two
 * fixed review cards, and it acts as the listener for all three. Events from the recycler and the
 * cards are passed on to the optional delegate. Wine clicks, review sending and deleting, and
 * see-more taps are absorbed here. bindSection sets the title and hides one or both cards
 * depending on how many wines the section carries.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.data.models.Wine
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ui.ReviewListener
import com.brasaria.grapesgo.ui.stories.StoryRecyclerView
import com.brasaria.home.R

class VideoReviewsSectionLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
        ReviewListener,
        VideoReviewCardView.Listener {

    var delegate: VideoReviewsSectionLayout.Listener? = null
    private var reviews: List<VideoReview> = emptyList()

    interface Listener : ReviewListener

    init {
        inflate(context, R.layout.merge_video_reviews_section, this)
        findViewById<StoryRecyclerView>(R.id.video_reviews_section_reviews_recycler).delegate = this

        findViewById<VideoReviewCardView>(R.id.video_reviews_section_review_1)
            .also {
                it.listener = this
            }

        findViewById<VideoReviewCardView>(R.id.video_reviews_section_review_2)
            .also {
                it.listener = this
            }
    }

    fun bindSection(section: Section.VideoReviews) {
        findViewById<TextView>(R.id.video_reviews_section_title).also {
            it.text = section.header
        }

        val wines = section.wines.toMutableList()

        // Cards are only hidden here and never shown again. With no wines both are hidden. With
        // one wine, removing it empties the copy, so only the second card is hidden. With two or
        // more wines both cards stay as they are.
        when {
            section.wines.isNotEmpty() -> {
                wines.removeAt(0)

                if (wines.isNotEmpty()) {
                    wines.removeAt(0)
                } else {
                    findViewById<VideoReviewCardView>(R.id.video_reviews_section_review_2).also {
                        it.togglePresence(false)
                    }
                }

            }
            else -> {
                findViewById<VideoReviewCardView>(R.id.video_reviews_section_review_1).also {
                    it.togglePresence(false)
                }

                findViewById<VideoReviewCardView>(R.id.video_reviews_section_review_2).also {
                    it.togglePresence(false)
                }
            }
        }
    }

    override fun onWineClicked(wine: Wine) {
        // Do nothing
    }

    override fun onCreateNewStory(wineId: Int?) {
        delegate?.onCreateNewStory(wineId)
    }

    override fun onViewStories(videoReviews: List<VideoReview>, startIndex: Int) {
        // The recycler's start index is shifted by two, the number of fixed review cards, before
        // forwarding. The list forwarded is this layout's reviews rather than the list the
        // recycler supplied.
        delegate?.onViewStories(reviews, 2 + startIndex)
    }

    override fun onSendReview(review: String) {
        // Do nothing
    }

    override fun onDeleteReview() {
        // Do nothing
    }

    override fun onSeeMoreReviewsBtnClick() {
        // Do nothing
    }

    override fun onViewVideoReview(index: Int) {
        delegate?.onViewStories(reviews, index)
    }
}
