/*
 * Draws the controls over a playing story and turns touches into story navigation through a
 * gesture detector. A tap on the left or right fifth of the width is reported to touchListener, a
 * middle tap slides the bottom product section in or out, and any fling asks to view story
 * viewers. bindVideoReview fills the author row and bindShopItem the tagged product; bindShopItem
 * must run before any product view is clicked, because the click handler reads the product it
 * stores.
 */
package com.brasaria.stories.ui.viewstories.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat

import com.brasaria.grapesgo.data.db.requests.ProductCard
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.data.models.displayName
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.ext.dpToPx
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ui.AddToBasketButton
import com.brasaria.grapesgo.ui.products.ProductListener
import com.brasaria.stories.R

class StoryViewerUiOverlay(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet), GestureDetector.OnGestureListener {

    interface TouchListener {
        fun onTapLeftSide()

        fun onTapRightSide()

        fun onViewStoryViewers()
    }

    companion object {
        /**
         * With a 1000 px wide overlay, taps at x below 200 go back and taps above 800 go forward.
         */
        private const val TAP_EVENT_PREVIOUS_STORY_THRESHOLD = 0.2f

        private const val TAP_EVENT_NEXT_STORY_THRESHOLD = 0.8f
    }

    var touchListener: TouchListener? = null

    private val gestureDetector = GestureDetectorCompat(context, this)

    private lateinit var productCard: ProductCard

    /**
     * The hosting context must implement ProductListener, or construction fails with
     * ClassCastException.
     */
    private val productListener = context as ProductListener

    /**
     * Shared by the product image, producer and name views; clicking before bindShopItem has set
     * productCard throws UninitializedPropertyAccessException.
     */
    private val viewWineDetailClickListener = OnClickListener {
        productListener.onOpenProductDetail(productCard.id())
    }

    private val objectAnimator: ObjectAnimator

    init {
        View.inflate(context, R.layout.merge_story_viewer_overlay, this)

        findViewById<ImageView>(R.id.story_viewer_tagged_wine_image)
            .setOnClickListener(viewWineDetailClickListener)
        findViewById<TextView>(R.id.story_viewer_wine_producer)
            .setOnClickListener(viewWineDetailClickListener)
        findViewById<TextView>(R.id.story_viewer_wine_name)
            .setOnClickListener(viewWineDetailClickListener)

        // Targets the bottom section's translationY; the single start value is replaced by
        // setFloatValues on every middle tap.
        objectAnimator = ObjectAnimator
            .ofFloat(findViewById<ConstraintLayout>(R.id.story_viewer_bottom_section), "translationY", 0.0F)

        findViewById<ConstraintLayout>(R.id.story_viewer_top_section).apply {
            // Applies only the top system inset to the top section so its content clears it, then
            // returns the unmodified insets.
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsetsCompat ->
                ViewCompat.onApplyWindowInsets(
                    v,
                    windowInsetsCompat.replaceSystemWindowInsets(
                        0,
                        windowInsetsCompat.systemWindowInsetTop,
                        0,
                        0
                    )
                )

                windowInsetsCompat
            }
        }

        findViewById<ConstraintLayout>(R.id.story_viewer_bottom_section).apply {
            // Mirrors the top section: only the bottom system inset is applied, keeping the bottom
            // section clear of the bottom system bar.
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsetsCompat ->
                ViewCompat.onApplyWindowInsets(
                    v,
                    windowInsetsCompat.replaceSystemWindowInsets(
                        0,
                        0,
                        0,
                        windowInsetsCompat.systemWindowInsetBottom
                    )
                )

                windowInsetsCompat
            }
        }
    }

    fun bindVideoReview(videoReview: VideoReview) {
        // When the user has no image media the avatar is left untouched and keeps whatever was
        // loaded before.
        videoReview.user.media.imageMedia()?.let {
            findViewById<StoryViewerAvatarImageView>(R.id.story_viewer_avatar)
                .loadCloudinaryImage(it, "max")
        }
        findViewById<TextView>(R.id.story_viewer_user_name).text =
            videoReview.user.displayName()
    }

    fun bindShopItem(productCard: ProductCard) {
        this.productCard = productCard
        findViewById<AddToBasketButton>(R.id.story_viewer_add_to_basket_btn)
            .bindDisplayItem(productCard)
        findViewById<TextView>(R.id.story_viewer_wine_name).text =
            productCard.name()
        findViewById<TextView>(R.id.story_viewer_wine_producer).text =
            productCard.producer()
        productCard.media().imageMedia()?.let {
            findViewById<ImageView>(R.id.story_viewer_tagged_wine_image)
                .loadCloudinaryImage(
                    it,
                    findViewById<ImageView>(R.id.story_viewer_tagged_wine_image).dpToPx(8)
                )
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Because onDown returns true, this view claims every down event and so receives the rest
        // of the gesture.
        return gestureDetector.onTouchEvent(event)
    }

    override fun onShowPress(e: MotionEvent?) {
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        // Position is the tap's x as a fraction of the width, e.g. x 500 on a 1000 px view gives
        // 0.5, a middle tap.
        e?.let { motionEvent ->
            val position = motionEvent.x / width

            // In the middle band, a translationY of exactly 0 means the section is shown and it
            // slides down to hide; any other value, even one caught mid-animation, counts as
            // hidden and restarts from the full height.
            when {
                position < TAP_EVENT_PREVIOUS_STORY_THRESHOLD -> {
                    touchListener?.onTapLeftSide()
                }
                position > TAP_EVENT_NEXT_STORY_THRESHOLD -> {
                    touchListener?.onTapRightSide()
                }
                else -> {
                    (findViewById<ConstraintLayout>(R.id.story_viewer_bottom_section)
                        .translationY == 0F)
                        .let { isBottomSectionShown ->
                            findViewById<ConstraintLayout>(R.id.story_viewer_bottom_section)
                                .height
                                .toFloat()
                                .apply {
                                    // For a shown 300 px tall section the values become 0 to 300;
                                    // when hidden, 300 to 0.
                                    objectAnimator.setFloatValues(
                                        if (isBottomSectionShown) 0F else this,
                                        if (isBottomSectionShown) this else 0F
                                    )
                                    objectAnimator.start()
                                }
                        }
                }
            }
        }

        return true
    }

    override fun onDown(e: MotionEvent?): Boolean {
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Fires on a fling in any direction and at any speed; returning false leaves the fling
        // unconsumed.
        touchListener?.onViewStoryViewers()
        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) {
    }
}
