/*
 * Horizontal strip of shop items that installs its own adapter, linear layout and spacing on
 * creation, so callers only hand it a list through setShopItems.
 */
package com.brasaria.videoplayer.ui.videoplayer

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.ui.LinearSpacingItemDecoration

class VideoShopItemRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs) {

  init {
    val shopItemSpacing = resources.getDimension(R.dimen.medium).toInt()

    adapter = VideoShopItemAdapter()
    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    isNestedScrollingEnabled = false
    addItemDecoration(LinearSpacingItemDecoration(shopItemSpacing, orientation = RecyclerView.HORIZONTAL))
  }

  /**
   * The cast holds because init installs a VideoShopItemAdapter. Assigning any other adapter later
   * makes this throw ClassCastException.
   */
  override fun getAdapter() = super.getAdapter() as VideoShopItemAdapter

  fun setShopItems(shopItems: List<ProductAndLineItems>) {
    adapter.shopItems = shopItems
  }
}
