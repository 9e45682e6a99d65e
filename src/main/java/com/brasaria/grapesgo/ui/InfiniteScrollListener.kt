package com.brasaria.grapesgo.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class InfiniteScrollListener(
    private val layoutManager: LinearLayoutManager,
    /**
     * When there are fewer than [itemThreshold] items left to be loaded
     *  the [onLoadMoreContent] method shall be triggered while scrolling
     */
    private val itemThreshold: Int = 12,
    /**
     * for purposes of reversed list that should load new content from top instead of bottom
     * possible values are [LOAD_FROM_BOTTOM] or [LOAD_FROM_TOP]
     */
    private val loadFrom: Int = LOAD_FROM_BOTTOM
) : RecyclerView.OnScrollListener() {

    private var inBottomThresholdZone: Boolean = false
    private var inTopThresholdZone: Boolean = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // A dy of 0 counts as upward, so it never triggers bottom loading.
        val scrollDirection = if (dy > 0) {
            SCROLL_DIRECTION_DOWN
        } else {
            SCROLL_DIRECTION_UP
        }

        val totalItemCount = layoutManager.itemCount

        if (loadFrom == LOAD_FROM_BOTTOM) {
            val lastVisibleItemPos = layoutManager.findLastVisibleItemPosition()

            // With 50 items and the last visible at 40, 10 are left. That is below the default 12,
            // so loading triggers.
            val itemsLeftToLoad: Int = totalItemCount - lastVisibleItemPos

            val isInBottomThresholdZone = itemsLeftToLoad < itemThreshold

            // Latched: this fires once on entering the zone while scrolling down and re-arms only
            // after leaving the zone. Without the latch, every scroll event in the zone would load
            // again.
            if (isInBottomThresholdZone && scrollDirection == SCROLL_DIRECTION_DOWN && !inBottomThresholdZone) {
                inBottomThresholdZone = true
                onLoadMoreContent()
            } else if (!isInBottomThresholdZone && inBottomThresholdZone) {
                inBottomThresholdZone = false
            }
        } else {
            val firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()

            // Latched like the bottom case, so this fires once on entering the zone while scrolling
            // up.
            val isInTopThresholdZone = firstVisibleItemPos < itemThreshold
            if (isInTopThresholdZone && dy < 0 && !inTopThresholdZone) {
                inTopThresholdZone = true
                onLoadMoreContent()
            } else if (!isInTopThresholdZone && inTopThresholdZone) {
                inTopThresholdZone = false
            }
        }

    }

    abstract fun onLoadMoreContent()

    companion object {
        private const val SCROLL_DIRECTION_DOWN = +1
        private const val SCROLL_DIRECTION_UP = -1

        const val LOAD_FROM_BOTTOM: Int = 0
        const val LOAD_FROM_TOP: Int = 1
    }
}
