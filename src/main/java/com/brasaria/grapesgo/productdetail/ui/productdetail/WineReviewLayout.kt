package com.brasaria.grapesgo.productdetail.ui.productdetail

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.brasaria.grapesgo.data.models.Review
import com.brasaria.grapesgo.data.models.displayName
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.productdetail.R

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * A layout that inflates `merge_wine_review.xml`. Use [bindReview] to bind a specific review.
 *
 * The view is really just a view wrapper for the `merge_wine_review.xml` that provides a
 * shortcut for updating the values for the visual elements.
 */
class WineReviewLayout : ConstraintLayout {

    /**
     * Inflating with this as root attaches the merge layout's children straight to this view.
     * Every constructor must do it, since bindReview finds its views by id.
     */
    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.merge_wine_review, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.merge_wine_review, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr) {
        inflate(getContext(), R.layout.merge_wine_review, this)
    }

    /**
     * Every field is set on each call, so a reused view keeps nothing from the previous review.
     * The avatar is cleared when there is no image, and the label is hidden unless
     * isFeaturedReview is passed.
     */
    fun bindReview(review: Review, isFeaturedReview: Boolean = false) {
        // Update the review name
        val reviewName = findViewById<TextView>(R.id.review_name)
        reviewName.text = review.user.displayName()

        // Update the body of the review
        val reviewBody = findViewById<TextView>(R.id.review_comment)
        reviewBody.text = review.text

        // Update the review timestamp
        val dateTime = DateTime(review.insertedAt)
        // This gives a date such as "5 March 2019". The month name follows the default locale, and
        // the DateTime is built in the default time zone.
        val timeTextFormat = DateTimeFormat.forPattern("d MMMM yyyy")
        val dateString = timeTextFormat.print(dateTime)

        // Without a vintage year only the date is shown. With one, both go through the string
        // resource.
        val timestampFormatted = review.vintageYear?.let {
            context.getString(com.brasaria.grapesgo.R.string.review_with_vintage_timestamp,
                              it,
                              dateString)
        } ?: dateString

        val reviewTimestamp = findViewById<TextView>(R.id.review_timestamp)
        reviewTimestamp.text = timestampFormatted

        // Shown only for a featured review.
        val reviewName1 = findViewById<TextView>(R.id.top_review_name_label)
        reviewName1.toggleVisibility(isFeaturedReview)


        /**
         * Find the first media of type 'image' in the user media array and try and load it into
         * the layout. If no image exists we'll set the image to be nothing.
         */
        val reviewerMedia = review.user.media.firstOrNull { it.type == "image" }

        // The else branch clears the avatar so a rebound view never shows the previous reviewer's
        // picture.
        if (reviewerMedia != null) {
            val avatarImage = findViewById<ImageView>(R.id.review_avatar)
            avatarImage.loadCloudinaryImage(reviewerMedia.publicId, "max")
        } else {
            val avatarImage = findViewById<ImageView>(R.id.review_avatar)
            avatarImage.setImageDrawable(null)
        }

    }
}
