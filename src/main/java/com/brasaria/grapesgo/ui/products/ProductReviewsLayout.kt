/*
 * Shows a product's review section: the signed-in user's own review, other text reviews, a strip
 * of video reviews and a box for writing a new review. `bindProductReviews` takes the user and
 * product detail together with the reviews item. It decides which of these parts are visible and
 * wires every button and the input field. Actions are forwarded to `reviewListener`, which must be
 * set before any tap does anything. The own-review `ViewFlipper` moves between child 0 (read), the
 * next child (resubmit form) and child 2 (delete confirmation).
 */
package com.brasaria.grapesgo.ui.products

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.models.ProductItem
import com.brasaria.grapesgo.data.models.displayName
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.unwrap
import com.brasaria.grapesgo.ui.AuthListener
import com.brasaria.grapesgo.ui.ReviewListener
import com.brasaria.grapesgo.ui.stories.StoryRecyclerView
import kotlin.Pair
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil

class ProductReviewsLayout(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    private val authListener: AuthListener

    init {
        View.inflate(context, R.layout.merge_product_reviews_layout, this)
        // The hosting context, once unwrapped, must implement `AuthListener` or construction fails
        // with a `ClassCastException`; it is used to ask for sign-in from the compose input.
        authListener = context.unwrap() as AuthListener
    }

    /**
     * Assigning also makes the same listener the video strip's delegate, so both parts report to
     * one listener; assigning null clears both.
     */
    var reviewListener: ReviewListener? = null
        set(value) {
            field = value
            findViewById<StoryRecyclerView>(R.id.productReviews_videoReviews_recyclerView)
                .delegate = value
        }

    fun bindProductReviews(
        data: Pair<CurrentUser?, Product.Detail?>,
        reviews: ProductItem.Reviews
    ) {
        val (currentUser, detail) = data
        // A wine that allows video reviews offers a new story, even before it has any.
        val canCreateVideoReviews = detail?.isVideoReviewsAllowed == true
        // The whole section hides when there are neither video nor text reviews, nor a new story.
        togglePresence(
            reviews.videoReviews.isNotEmpty() || reviews.reviews.isNotEmpty() || canCreateVideoReviews
        )
        // The alternate flag switches between a translucent tint and white, the same rule the tags
        // section uses.
        setBackgroundColor(
            if (reviews.isAlternateApperance) {
                ContextCompat.getColor(context, R.color.bg2_5alpha)
            } else {
                Color.WHITE
            }
        )

        val scrollBtn = findViewById<Button>(R.id.productReviews_scroll_btn)
        // The button shows only when at least one review is featured; tapping it asks the listener
        // for more reviews.
        scrollBtn.togglePresence(reviews.reviews.any { it.isFeatured })
        findViewById<Button>(R.id.productReviews_scroll_btn).setOnClickListener {
            reviewListener?.onSeeMoreReviewsBtnClick()
        }

        currentUser?.user?.apply {
            media.imageMedia()?.let {
                findViewById<ImageView>(R.id.productReviews_composeAvatar_imageView)
                    .loadCloudinaryImage(it, "max")

                findViewById<ImageView>(R.id.product_review_edit_avatar)
                    .loadCloudinaryImage(it, "max")

                findViewById<ImageView>(R.id.product_review_resubmit_avatar)
                    .loadCloudinaryImage(it, "max")
            }

            findViewById<TextView>(R.id.product_review_name).text = displayName()
        }

        // A mutable copy lets the user's own review be taken out without changing
        // `reviews.reviews`.
        val reviewList = reviews.reviews.toMutableList()

        // Only the first review by the current user is checked. If it is not featured, it leaves
        // the list and is shown in the flipper, with its text in both the read field and the
        // resubmit field. A featured one stays in the list and the flipper is left untouched.
        reviewList.firstOrNull { it.user.id == currentUser?.user?.id }?.apply {
            if (!isFeatured) {
                reviewList.remove(this)
                val review = this
                findViewById<ViewFlipper>(R.id.productReviews_currentUserReview_viewFlipper)
                    .togglePresence(true)

                findViewById<TextView>(R.id.product_review_edit_review).text = review.text
                findViewById<EditText>(R.id.product_review_resubmit_input).setText(review.text)
            }
        }

        findViewById<TextView>(R.id.productReviews_section_title).text = reviews.title
        findViewById<StoryRecyclerView>(R.id.productReviews_videoReviews_recyclerView).apply {
            setVideoReviews(reviews.videoReviews)
            canCreateVideoReviews(canCreateVideoReviews)
            // The strip stays visible with no videos when creation is allowed, so the new-story
            // entry can still appear.
            togglePresence(reviews.videoReviews.isNotEmpty() || canCreateVideoReviews)
        }

        findViewById<ProductReviewRecyclerView>(R.id.productReviews_reviews_recyclerView).apply {
            setReviews(reviewList)
            togglePresence(reviewList.isNotEmpty())
        }

        // A null detail counts as posting not allowed and hides the compose box.
        findViewById<View>(R.id.productReviews_compose_editText).togglePresence(
            detail?.isReviewPostingAllowed ?: false
        )

        // The comment field is nested inside the compose view, so it is looked up from there.
        val input = findViewById<View>(R.id.productReviews_compose_editText)
            .findViewById<EditText>(R.id.productReviews_comment_editText)

        // When no user is logged in, tapping the input requests authentication; logged-in taps do
        // nothing more.
        val dismissKeyboard = View.OnClickListener {
            if (!UserRepository.isUserLoggedIn()) {
                authListener.onAuthRequest(true)
            }
        }

        input.apply {
            // Only the IME send action is handled: it sends the trimmed text, clears the field,
            // hides the keyboard and returns true to consume the event. Other actions return false
            // so default handling runs.
            setOnEditorActionListener { _, i, _ ->
                when (i) {
                    EditorInfo.IME_ACTION_SEND -> {
                        reviewListener?.onSendReview(text.toString().trim())
                        text.clear()
                        UIUtil.hideKeyboard(context, input)
                        return@setOnEditorActionListener true
                    }
                }
                false
            }

            setOnClickListener(dismissKeyboard)
        }

        findViewById<Button>(R.id.productReviewDelete_confirmation_btn).setOnClickListener {
            reviewListener?.onDeleteReview()
        }

        // Edit advances from the read child (0) to the next child, the resubmit form.
        findViewById<Button>(R.id.product_review_edit_btn).setOnClickListener {
            findViewById<ViewFlipper>(R.id.productReviews_currentUserReview_viewFlipper).also {
                it.showNext()
            }
        }

        // Resubmit sends the trimmed edited text through the same `onSendReview` path as a new
        // review, and returns to the read child at once without waiting for a result.
        findViewById<Button>(R.id.product_review_resubmit_btn).setOnClickListener {
            reviewListener?.onSendReview(
                findViewById<EditText>(R.id.product_review_resubmit_input).text.toString().trim()
            )
            findViewById<ViewFlipper>(R.id.productReviews_currentUserReview_viewFlipper).also {
                it.displayedChild = 0
            }
        }

        // Delete switches to the confirmation child at index 2.
        findViewById<Button>(R.id.product_review_delete_btn).setOnClickListener {
            findViewById<ViewFlipper>(R.id.productReviews_currentUserReview_viewFlipper).also {
                it.displayedChild = 2
            }
        }

        // A view keeps only its latest click listener, so this one runs on tap: it asks for
        // deletion and then hides the whole flipper.
        findViewById<Button>(R.id.productReviewDelete_confirmation_btn).setOnClickListener {
            reviewListener?.onDeleteReview()
            findViewById<ViewFlipper>(R.id.productReviews_currentUserReview_viewFlipper).also {
                it.togglePresence(false)
            }
        }
    }
}
