/*
 * Shows one wine as a card with a video snapshot, the reviewer's name and avatar, and the producer
 * and wine names. bindWine fills the views from a Wine. Taps are sent to the listener: the video
 * area reports an index read from the card's tag, and the details area reports the bound wine.
 * Each tap is ignored until the needed properties are set.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import com.brasaria.grapesgo.data.models.Wine
import com.brasaria.grapesgo.data.models.displayName
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ui.WineClickListener
import com.brasaria.home.R
import kotlinx.android.synthetic.main.merge_video_review_cardview.view.*

class VideoReviewCardView(context: Context, attrs: AttributeSet) : CardView(context, attrs) {

    // Optional to assign; clicks check isInitialized, so until it is set taps do nothing.
    lateinit var listener: Listener
    private lateinit var wine: Wine

    init {
        View.inflate(context, R.layout.merge_video_review_cardview, this)

        video_review_card_video_mask.setOnClickListener {
            if (this::listener.isInitialized) {
                // The tag must hold something whose text parses as an Int. A missing or
                // non-numeric tag throws NumberFormatException.
                listener.onViewVideoReview(this.tag.toString().toInt())
            }
        }

        video_review_card_wine_details.setOnClickListener {
            if (this::listener.isInitialized && this::wine.isInitialized) {
                listener.onWineClicked(this.wine)
            }
        }
    }

    fun bindWine(wine: Wine) {
        this.wine = wine

        // The wine's first image fills both the snapshot and the small wine image, the latter with
        // rounded corners.
        wine.media.firstOrNull { it.type == "image" }?.let { media ->
            video_review_card_video_snapshot.loadCloudinaryImage(media.publicId)
            video_review_card_wine_image.loadCloudinaryImage(
                media.publicId,
                resources.getDimension(com.brasaria.grapesgo.R.dimen.cornerRadius)
            )
        }

        // The name and avatar are set only when a review with a user exists. Otherwise these views
        // keep whatever an earlier bind put there.
        wine.videoReview?.let {
            it.user?.let { videoReviewUser ->
                video_review_card_user_name.text = videoReviewUser.displayName()
                videoReviewUser.media.firstOrNull { media -> media.type == "image" }?.let { media ->
                    video_review_card_button.loadCloudinaryImage(media.publicId, "max")
                }
            }
        }

        video_review_card_wine_producer.text = wine.producer.name
        video_review_card_wine_name.text = wine.name
    }

    interface Listener : WineClickListener {
        fun onViewVideoReview(index: Int)
    }
}
