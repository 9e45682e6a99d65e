/*
 * Custom RecyclerView that builds and owns a ProductDetailAdapter with a vertical
 * LinearLayoutManager and serves as that adapter's Listener. Review and category events from the
 * list rows are forwarded to two optional delegates, and an event is dropped when its delegate is
 * null. setProductDetail is the entry point for new data and causes a full redraw.
 */
package com.brasaria.grapesgo.productdetail.ui.productdetail

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.models.ProductItem
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.ui.CategoryClickListener
import com.brasaria.grapesgo.ui.ReviewListener

class ProductDetailRecyclerView(context: Context, attributeSet: AttributeSet) : RecyclerView(context, attributeSet),
    ProductDetailAdapter.Listener {

    var categoryDelegate: CategoryClickListener? = null
    var reviewDelegate: ReviewListener? = null

    init {
        // The adapter is given this view as its listener, so row callbacks arrive at the overrides
        // below.
        adapter = ProductDetailAdapter(this)
        layoutManager = LinearLayoutManager(context)
    }

    /**
     * Narrows the return type for callers; the cast throws if some other adapter is set later.
     */
    override fun getAdapter(): ProductDetailAdapter = super.getAdapter() as ProductDetailAdapter

    /**
     * The current user may still be null here; the adapter stores the pair as it is.
     */
    fun setProductDetail(data: Pair<CurrentUser?, Product.Detail>) {
        adapter.data = data
    }

    override fun onSendReview(review: String) {
        reviewDelegate?.onSendReview(review)
    }

    override fun onCreateNewStory(wineId: Int?) {
        reviewDelegate?.onCreateNewStory(wineId)
    }

    override fun onViewStories(videoReviews: List<VideoReview>, startIndex: Int) {
        reviewDelegate?.onViewStories(videoReviews, startIndex)
    }

    override fun onDeleteReview() {
        reviewDelegate?.onDeleteReview()
    }

    override fun onSeeMoreReviewsBtnClick() {
        // Gives the position of the last Reviews item in the list sorted by index, which does not
        // count the adapter's header row. It is -1 when there is no Reviews item, and null when
        // there is no product or no item list.
        val index = adapter.data.second?.items?.let { items ->
            items.sortedBy { it.index }
                .indexOfLast { item -> item is ProductItem.Reviews }
        }
        // Only a null result skips the scroll; a -1 result is still passed on.
        if (index != null) {
            layoutManager?.scrollToPosition(index)
        }
    }

    override fun onCategoryClicked(category: Category) {
        categoryDelegate?.onCategoryClicked(category)
    }
}
