/*
 * Shows a horizontal row of video-review story buttons, with an extra "new story" button in front
 * of them when canCreateVideoReviews is true. Because that button takes slot 0, each review's
 * position is shifted by one while it is shown, and both onBindViewHolder and the story click
 * listener subtract that offset. Clicks go to the ReviewListener: the new-story button calls
 * onCreateNewStory(null), and a story button calls onViewStories with the full list and the
 * review's index. Both setters redraw the whole list.
 */
package com.brasaria.grapesgo.ui.stories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.data.models.displayName
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ui.ReviewListener
import kotlinx.android.extensions.LayoutContainer

class StoryAdapter(private val listener: ReviewListener) : RecyclerView.Adapter<StoryAdapter.StoryViewHolder>() {
    companion object {
        const val TYPE_NEW_STORY_BTN: Int = 0
        const val TYPE_STORY_BTN: Int = 1
    }
    /**
     * Turning this on or off adds or removes the leading slot and shifts every story, so the whole
     * list is refreshed.
     */
    var canCreateVideoReviews = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var _videoReviews: List<VideoReview> = emptyList()

    /**
     * Only slot 0 uses the new-story layout, and only while creation is allowed.
     */
    override fun getItemViewType(position: Int) =
        if (position == 0 && canCreateVideoReviews) TYPE_NEW_STORY_BTN else TYPE_STORY_BTN

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = when(viewType) {
            TYPE_NEW_STORY_BTN -> inflater.inflate(R.layout.item_new_story, parent, false)
            else -> inflater.inflate(R.layout.item_story, parent, false)
        }

        return StoryViewHolder(view, viewType)
    }

    /**
     * For example, 3 reviews with creation allowed give 4 items: the button and three stories.
     */
    override fun getItemCount() = _videoReviews.size + if (canCreateVideoReviews) 1 else 0

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        // For the button slot, the help text's presence depends on the button being the only item,
        // meaning there are no reviews. pos becomes -1 there, so nothing is bound.
        val pos = if(position == 0 && canCreateVideoReviews) {
            (holder.containerView.findViewById<TextView>(R.id.story_recycler_new_story_help_text)).togglePresence(itemCount == 1)
            position - 1
        }
        else {
            // With the button shown, position 2 maps to review index 1.
            position - if (canCreateVideoReviews) 1 else 0
        }

        // This skips the -1 from the button slot and any position past the end of the current
        // list.
        if (pos in 0 until _videoReviews.size) {
            holder.bind(_videoReviews[pos])
        }
    }

    fun setVideoReviews(videoReviews: List<VideoReview>) {
        this._videoReviews = videoReviews
        notifyDataSetChanged()
    }

    /**
     * The class is inner so that its click listeners read the adapter's current reviews and flag
     * at click time.
     */
    inner class StoryViewHolder(
        override val containerView: View,
        viewType: Int
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        init {
            when(viewType) {
                TYPE_NEW_STORY_BTN -> {
                    containerView.findViewById<ImageButton>(R.id.story_recycler_new_story_btn).setOnClickListener {
                        listener.onCreateNewStory(null)
                    }
                    (containerView.findViewById<TextView>(R.id.story_recycler_new_story_help_text)).togglePresence(canCreateVideoReviews && itemCount == 1)
                }
                TYPE_STORY_BTN -> {
                    containerView.findViewById<VideoReviewButton>(R.id.story_recycler_story_btn).setOnClickListener {
                        // adapterPosition is read at click time and shifted by the same offset as
                        // in onBindViewHolder, so the index matches _videoReviews.
                        listener.onViewStories(_videoReviews, adapterPosition - if (canCreateVideoReviews) 1 else 0)
                    }
                }
            }
        }

        fun bind(videoReview: VideoReview) {
            val imageMedia = videoReview.user.media.imageMedia()
            if (imageMedia != null) {
                containerView.findViewById<VideoReviewButton>(R.id.story_recycler_story_btn).loadCloudinaryImage(imageMedia, "max")
            } else {
                containerView.findViewById<VideoReviewButton>(R.id.story_recycler_story_btn).setImageDrawable(null)
            }
            containerView.findViewById<TextView>(R.id.story_recycler_review_name).text = videoReview.user.displayName()
        }
    }
}
