/*
 * Fills one review view with the author name, the text, a date line and an avatar. The optional
 * featured flag controls the top-review label. The view is reused by recycled rows, so every field
 * is set or cleared on each bind.
 */
package com.brasaria.grapesgo.ui.products

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Review
import com.brasaria.grapesgo.data.models.displayName
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.toggleVisibility
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class ProductReviewLayout(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.merge_product_review, this)
    }

    fun bindReview(review: Review, isFeaturedReview: Boolean = false) {
        val name = findViewById<TextView>(R.id.review_name)
        name.text = review.user.displayName()

        val comment = findViewById<TextView>(R.id.review_comment)
        comment.text = review.text

        // Joda builds the DateTime from insertedAt and formats it in the default time zone and
        // locale.
        val date = DateTime(review.insertedAt)
        // The pattern gives the day without a leading zero, the full month name and a four-digit
        // year.
        val formattedDate = DateTimeFormat.forPattern("d MMMM yyyy").print(date)

        val timestamp = findViewById<TextView>(R.id.review_timestamp)
        // With a vintage year, the year and the formatted date are combined through the
        // review_with_vintage_timestamp string. With a null year, only the date is shown.
        timestamp.text = review.vintageYear?.let {
            context.getString(
                R.string.review_with_vintage_timestamp,
                it,
                formattedDate
            )
        } ?: formattedDate

        findViewById<TextView>(R.id.top_review_name_label).apply {
            // The label appears only when the caller passes true, since the default is false.
            toggleVisibility(isFeaturedReview)
        }

        // The sequence stops at the first media item whose type is exactly "image".
        val avatar = review.user.media.asSequence().firstOrNull { media ->
            media.type == "image"
        }
        if (avatar != null) {
            findViewById<ImageView>(R.id.review_avatar).apply {
                loadCloudinaryImage(avatar, "max")
            }
        } else {
            // Clearing the image keeps a recycled row from showing the previous reviewer's avatar.
            findViewById<ImageView>(R.id.review_avatar).apply {
                setImageDrawable(null)
            }
        }
    }
}
