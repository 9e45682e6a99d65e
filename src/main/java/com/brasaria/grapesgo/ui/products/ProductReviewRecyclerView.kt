/*
 * A vertical review list that creates its own ProductReviewAdapter and spaces the rows apart.
 * Callers pass reviews through setReviews, which replaces the adapter's whole list.
 */
package com.brasaria.grapesgo.ui.products

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Review
import com.brasaria.grapesgo.ui.LinearSpacingItemDecoration

class ProductReviewRecyclerView(
    context: Context,
    attributeSet: AttributeSet
) : RecyclerView(context, attributeSet) {

    /**
     * The cast fails if an adapter of any other type is ever set.
     */
    override fun getAdapter(): ProductReviewAdapter {
        return super.getAdapter() as ProductReviewAdapter
    }

    init {
        setAdapter(ProductReviewAdapter())
        setLayoutManager(LinearLayoutManager(context, VERTICAL, false))

        // getDimension returns pixels as a float, and toInt truncates it.
        val reviewSpacing = context.resources.getDimension(R.dimen.large_non_binary)
        addItemDecoration(LinearSpacingItemDecoration(reviewSpacing.toInt(), orientation = VERTICAL))
    }

    fun setReviews(reviews: List<Review>) {
        adapter.reviews = reviews
    }
}
