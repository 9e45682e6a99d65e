/*
 * A vertical review list meant for inflation from XML. It creates its own ReviewAdapter and
 * spacing, and callers pass reviews through setReviews instead of touching the adapter.
 */
package com.brasaria.grapesgo.productdetail.ui.productdetail

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Review
import com.brasaria.grapesgo.ui.LinearSpacingItemDecoration

class ReviewRecyclerView(context: Context, attributeSet: AttributeSet) :
    RecyclerView(context, attributeSet) {

    init {
        setAdapter(ReviewAdapter())
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val spacingSize = context.resources.getDimension(R.dimen.large_non_binary).toInt()
        val borderSpacingDecorator = LinearSpacingItemDecoration(spacingSize, orientation = RecyclerView.VERTICAL)
        addItemDecoration(borderSpacingDecorator)
    }

    /**
     * Narrows the return type by casting; replacing the adapter with any other type makes this
     * cast, and so setReviews, throw.
     */
    public override fun getAdapter(): ReviewAdapter = super.getAdapter() as ReviewAdapter

    fun setReviews(reviews: List<Review>) {
        getAdapter().reviews = reviews
    }
}
