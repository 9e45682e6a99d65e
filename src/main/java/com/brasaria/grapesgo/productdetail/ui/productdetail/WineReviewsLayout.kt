package com.brasaria.grapesgo.productdetail.ui.productdetail

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout

import com.brasaria.grapesgo.data.models.Review
import com.brasaria.grapesgo.productdetail.R
import com.brasaria.grapesgo.ui.products.ProductReviewRecyclerView

/**
 * A layout containing the entire set of reviews used in the product details screen on a per product
 * basis
 */
class WineReviewsLayout(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context,
                                                                                         attributeSet) {

    /**
     * This takes only the XML constructor, so the view can only be inflated from a layout.
     */
    init {
        inflate(context, R.layout.merge_wine_reviews_layout, this)

        findViewById<Button>(R.id.wine_review_edit_btn).setOnClickListener {
            val wineReviewFlipper = findViewById<ViewFlipper>(R.id.wine_review_flipper)
            // The indices follow the order of the flipper's children in merge_wine_reviews_layout.
            // Reordering them there changes which panel the edit and delete buttons show.
            wineReviewFlipper.displayedChild = 1
        }

        findViewById<Button>(R.id.wine_review_delete_btn).setOnClickListener {
            val wineReviewFlipper = findViewById<ViewFlipper>(R.id.wine_review_flipper)
            wineReviewFlipper.displayedChild = 2
        }
    }

    /**
     * Passes the reviews on to the reviews recycler view.
     */
    fun setReviews(reviews: List<Review>) {
        // The reviews are passed on unchanged, with no sorting or filtering here.
        val reviewRecyclerView = findViewById<ProductReviewRecyclerView>(R.id.wine_detail_reviews_recycler)
        reviewRecyclerView.setReviews(reviews)
    }
}
