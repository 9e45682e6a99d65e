/*
 * Fills a card view with one review and its wine, and turns the card's taps and quantity changes
 * into calls on the hosting context's ProductListener. The layout is inflated once, when the view
 * is built. bind then loads images, texts and buttons from the given ReviewCard and stores it, so
 * later clicks and quantity callbacks act on the most recently bound review. bind must run before
 * onProductQtyChange, which reads the stored review.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.brasaria.grapesgo.data.db.requests.ReviewCard
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.ext.dpToPx
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.ui.AddProductButton
import com.brasaria.grapesgo.ui.MiniAddToBasketButton2
import com.brasaria.grapesgo.ui.QuantityChangeListener2
import com.brasaria.grapesgo.ui.products.ProductListener
import com.brasaria.home.BuildConfig
import com.brasaria.home.R

import org.joda.time.format.DateTimeFormat

class LatestReviewCard(context: Context, attributeSet: AttributeSet): CardView(context, attributeSet), QuantityChangeListener2 {

    /**
     * Set only by bind; reading it earlier throws, since it is lateinit.
     */
    private lateinit var review: ReviewCard
    private val productListener: ProductListener

    init {
        View.inflate(context, R.layout.merge_latest_review_card, this)
        // The hosting context must implement ProductListener, or this cast throws and the view
        // cannot be built.
        productListener = context as ProductListener
    }

    fun bind(review: ReviewCard) {
        this.review = review

        // With no image media the view is cleared, so it doesn't keep what it showed before.
        review.media().imageMedia()?.also { m ->
            findViewById<ImageView>(R.id.latest_review_card_image).loadCloudinaryImage(
                m,
                dpToPx(4)
            )
        } ?: findViewById<ImageView>(R.id.latest_review_card_image).setImageDrawable(null)

        // The avatar loads only when the user has media and that media holds an image; else it
        // is cleared.
        review.userMedia()?.let { ms ->
            ms.imageMedia()?.also { m ->
                findViewById<ImageView>(R.id.latest_review_card_reviewer_avatar).loadCloudinaryImage(
                    m,
                    "max"
                )
            }
        } ?: findViewById<ImageView>(R.id.latest_review_card_reviewer_avatar).setImageDrawable(null)

        with(findViewById<TextView>(R.id.latest_review_card_reviewer_name)) {
            text = review.userName()
        }

        with(findViewById<TextView>(R.id.latest_review_card_review)) {
            text = review.review()
        }

        with(findViewById<TextView>(R.id.latest_review_card_review_timestamp)) {
            // Prints the day without a leading zero, the full month name and a four-digit year,
            // with the month name in Joda's default locale.
            text = DateTimeFormat.forPattern("d MMMM yyyy")
                .print(review.reviewTimestamp())
        }

        with(findViewById<TextView>(R.id.latest_review_card_wine_name)) {
            text = review.name()
        }

        with(findViewById<TextView>(R.id.latest_review_card_wine_producer)) {
            text = review.producer()
        }

        with(findViewById<TextView>(R.id.latest_review_card_wine_price)) {
            text = review.defaultVariant().price.format()
        }

        // Button choice depends on the build's region
        with(findViewById<MiniAddToBasketButton2>(R.id.latest_review_card_add_btn)) {
            this.toggleVisibility(BuildConfig.FLAVOR == "uk")
        }

        with(findViewById<AddProductButton>(R.id.latest_review_card_plus_btn)) {
            this.togglePresence(BuildConfig.FLAVOR == "china")
        }

        // Reads this.review when tapped, not when the listener is set, so a card that has been
        // rebound opens the product it currently shows.
        findViewById<ConstraintLayout>(R.id.review_card_clickable_layout).setOnClickListener {
            productListener.onOpenProductDetail(this.review.id())
        }

        with(findViewById<AddProductButton>(R.id.latest_review_card_plus_btn)) {
            // Replaced on every bind, so the listener is built from the current review.
            setOnClickListener(Product.generateAddToBasketListener(review, productListener))
        }
    }

    override fun onProductQtyChange(oldQty: Int, newQty: Int) {
        // Sends the change as a difference, not a total: going from 2 to 5 adds 3, and going from
        // 5 to 2 passes -3.
        productListener.onAddItemToBasket(review.id(), review.defaultVariant(), newQty - oldQty)
    }
}
