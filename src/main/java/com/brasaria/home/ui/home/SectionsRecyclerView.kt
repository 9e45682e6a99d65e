/*
 * A vertical, endlessly scrolling list of home-page sections that owns a SectionsAdapter and acts
 * as its listener. The setters pass sections, filter parameters, filtered wines and delivery data
 * straight into the adapter. Adapter callbacks are forwarded to the outer listener, which also
 * receives loadMoreContent requests from the scroll listener. The include_wine_colors attribute is
 * read once in init and fixed into the adapter. On detach, the view looks up the video section's
 * holder and releases its player.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.db.requests.ProductCard
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.data.models.VideoReview
import com.brasaria.grapesgo.interfaces.Filterable
import com.brasaria.grapesgo.network.params.FilterParams
import com.brasaria.grapesgo.ui.InfiniteScrollListener
import com.brasaria.grapesgo.ui.LinearSpacingItemDecoration
import com.brasaria.grapesgo.ui.PaginationListener

class SectionsRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs), SectionsAdapter.Listener {

    /**
     * Joins pagination and adapter callbacks, so one outer object receives everything this view
     * forwards.
     */
    interface Listener : PaginationListener, SectionsAdapter.Listener

    var listener: Listener? = null

    init {

        // getDimension returns a float, which is truncated with toInt where the decoration is
        // built.
        val verticalSpacing = context.resources.getDimension(R.dimen.large)

        val llm = LinearLayoutManager(context, VERTICAL, false)
        layoutManager = llm
        isNestedScrollingEnabled = true
        setHasFixedSize(true)

        // disable change animations
        (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

        // The flag must be read before recycle below, so the adapter is created in between and
        // gets the value.
        val attributes = context.obtainStyledAttributes(attrs, com.brasaria.home.R.styleable.SectionsRecyclerView)
        val includeWineColors =
            attributes.getBoolean(com.brasaria.home.R.styleable.SectionsRecyclerView_include_wine_colors, false)
        // Set the RecyclerView.Adapter
        adapter = SectionsAdapter(context, this, includeWineColors)

        attributes.recycle()

        // The listener shares llm to track position, and listener is read when the callback fires,
        // so one assigned after init still gets load requests.
        addOnScrollListener(object : InfiniteScrollListener(llm) {
            override fun onLoadMoreContent() {
                listener?.loadMoreContent()
            }
        })
        addItemDecoration(
            LinearSpacingItemDecoration(verticalSpacing.toInt(), false, VERTICAL)
        )
    }

    /**
     * The cast holds because init installs a SectionsAdapter.
     */
    override fun getAdapter(): SectionsAdapter = super.getAdapter() as SectionsAdapter

    /**
     * A safe cast, so a layout manager of another type yields null instead of throwing.
     */
    override fun getLayoutManager(): LinearLayoutManager? =
        super.getLayoutManager() as? LinearLayoutManager

    /**
     * A null list is ignored, leaving the adapter's current sections in place rather than clearing
     * them.
     */
    fun setSections(sections: List<Section>?) {
        sections?.let { adapter.sections = sections }
    }

    fun setFilterParams(params: FilterParams) {
        adapter.filterParams = params
    }

    fun clearFilters() {
        adapter.clearFilters()
    }

    fun setFilterWines(items: List<ProductCard>) {
        // toMutableList hands the adapter a new list, not the caller's instance.
        adapter.filteredWines = items.toMutableList()
    }

    fun setFiltersResult(filtersResponseWasEmpty: Boolean) {
        adapter.setFiltersResult(filtersResponseWasEmpty)
    }

    fun setDeliveryAddress(address: Address?) {
        adapter.deliveryAddress = address
    }

    fun setDeliveryTime(deliveryTime: DeliveryTime?) {
        adapter.deliveryTime = deliveryTime
    }

    override fun onCategoryClicked(category: Category) {
        listener?.onCategoryClicked(category)
    }

    override fun onStartQuiz() {
        listener?.onStartQuiz()
    }

    override fun onLinkClicked(uri: String) {
        listener?.onLinkClicked(uri)
    }

    override fun onVideoClicked(section: Section.Video) {
        listener?.onVideoClicked(section)
    }

    override fun onCategorySelected(categorySlug: String) {
        listener?.onCategorySelected(categorySlug)
    }

    override fun onClearAllFilters() {
        listener?.onClearAllFilters()
    }

    override fun onRemoveFilter(filter: Filterable) {
        listener?.onRemoveFilter(filter)
    }

    override fun onDeliverySummaryClick() {
        listener?.onDeliverySummaryClick()
    }

    override fun onDeleteReview() {

    }

    override fun onSeeMoreReviewsBtnClick() {

    }

    override fun onSendReview(review: String) {

    }

    override fun onCreateNewStory(wineId: Int?) {
        listener?.onCreateNewStory(wineId = wineId)
    }

    override fun onViewStories(videoReviews: List<VideoReview>, startIndex: Int) {
        listener?.onViewStories(videoReviews, startIndex)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // indexOfFirst yields -1 when no section has type "video". Otherwise a holder exists only
        // if that row is currently laid out. Any miss, or a holder of another type, falls through
        // the safe cast and safe calls without releasing anything.
        val videoPos = adapter.sections.indexOfFirst { it.type == "video" }
        val videoViewHolder = findViewHolderForAdapterPosition(videoPos) as? SectionsAdapter.SectionViewHolder

        videoViewHolder?.containerView?.findViewById<VideoLinkLayout>(com.brasaria.home.R.id.section_layout_video)
            ?.releasePlayer()
    }
}
