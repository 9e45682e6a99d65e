/*
 * Builds a vertical, infinitely scrolling list of category or producer details and product cards,
 * with spacing between items. Every constructor makes a CategoryDetailAdapter with this view as
 * its listener, so adapter button clicks come back here and are forwarded to the outer listener.
 * The scroll listener asks the same outer listener to load more content. The setters only push
 * data into the adapter, which does the rendering.
 */
package com.brasaria.category.ui.category

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.db.requests.ProductCard
import com.brasaria.grapesgo.data.repositories.requests.models.CategoryDetail
import com.brasaria.grapesgo.data.repositories.requests.models.ProducerDetail
import com.brasaria.grapesgo.ui.InfiniteScrollListener
import com.brasaria.grapesgo.ui.LinearSpacingItemDecoration
import com.brasaria.grapesgo.ui.PaginationListener
import com.brasaria.grapesgo.ui.products.ProductListener

/**
 * Acts as the adapter's listener itself, which leaves the outer listener free to be set or
 * replaced after construction.
 */
class CategoryRecyclerView : RecyclerView, CategoryDetailAdapter.Listener {

    /**
     * Joins the adapter's click callbacks with pagination, so one object can take every event this
     * view raises.
     */
    interface Listener : CategoryDetailAdapter.Listener, PaginationListener

    /**
     * While this is null, clicks and load-more requests are dropped without error.
     */
    var listener: Listener? = null
    /**
     * Runs during construction, so inflating this view from a context that is not a
     * ProductListener throws ClassCastException.
     */
    private val productListener = context as ProductListener

    constructor(context: Context) : super(context) {
        val layoutManager = LinearLayoutManager(context, VERTICAL, false)
        val itemSpacing = context.resources.getDimension(R.dimen.recyclerViewSpacing)

        // Any later setAdapter call must pass a CategoryDetailAdapter, or the getAdapter override
        // below throws.
        adapter = CategoryDetailAdapter(this)
        setLayoutManager(layoutManager)

        // The layout manager is passed in, so the scroll listener can read positions from the list
        // it is attached to.
        addOnScrollListener(object : InfiniteScrollListener(layoutManager) {
            override fun onLoadMoreContent() {
                listener?.loadMoreContent()
            }
        })

        // The spacing dimension is cut to whole pixels, so 12.7 becomes 12.
        addItemDecoration(LinearSpacingItemDecoration(itemSpacing.toInt(), orientation = VERTICAL))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layoutManager = LinearLayoutManager(context, VERTICAL, false)
        val itemSpacing = context.resources.getDimension(R.dimen.recyclerViewSpacing)

        adapter = CategoryDetailAdapter(this)
        setLayoutManager(layoutManager)

        addOnScrollListener(object : InfiniteScrollListener(layoutManager) {
            override fun onLoadMoreContent() {
                listener?.loadMoreContent()
            }
        })

        addItemDecoration(LinearSpacingItemDecoration(itemSpacing.toInt(), orientation = VERTICAL))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context,
            attrs,
            defStyle
    ) {
        val layoutManager = LinearLayoutManager(context, VERTICAL, false)
        val itemSpacing = context.resources.getDimension(R.dimen.recyclerViewSpacing)

        adapter = CategoryDetailAdapter(this)
        setLayoutManager(layoutManager)

        addOnScrollListener(object : InfiniteScrollListener(layoutManager) {
            override fun onLoadMoreContent() {
                listener?.loadMoreContent()
            }
        })

        addItemDecoration(LinearSpacingItemDecoration(itemSpacing.toInt(), orientation = VERTICAL))
    }

    /**
     * Narrows the type so the setters below can reach adapter fields without casting each time.
     */
    override fun getAdapter(): CategoryDetailAdapter {
        return super.getAdapter() as CategoryDetailAdapter
    }

    fun setCategoryDetail(categoryDetail: CategoryDetail) {
        adapter.categoryDetail = categoryDetail
    }

    fun setProducerDetail(producerDetail: ProducerDetail) {
        adapter.producerDetail = producerDetail
    }

    fun setDisplayItems(products: List<ProductCard>) {
        adapter.setDisplayItems(products)
    }

    fun setFiltersCount(count: Int) {
        adapter.filtersCount = count
    }

    override fun onCategoryFilterBtnClick() {
        listener?.onCategoryFilterBtnClick()
    }

    override fun onCategoryClearFiltersBtnClick() {
        listener?.onCategoryClearFiltersBtnClick()
    }

}
