/*
 * Sets up a wrapping row layout of Product.Info cells backed by a ProductInfoAdapter, with items
 * swapped in through setItems.
 */
package com.brasaria.grapesgo.ui.products

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.ui.FlexSpacingItemDecoration

class ProductInfoRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

  /**
   * Narrowed adapter type; the cast fails if another adapter replaces the one set in init.
   */
  override fun getAdapter(): ProductInfoAdapter = super.getAdapter() as ProductInfoAdapter

  init {
    adapter = ProductInfoAdapter()
    val spacing = context.resources.getDimension(R.dimen.medium)
    layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
    isNestedScrollingEnabled = false
    // getDimension returns a float, truncated here, so a spacing of 12.75px becomes 12.
    addItemDecoration(FlexSpacingItemDecoration(spacing.toInt()))
  }

  fun setItems(items: List<Product.Info>) {
    adapter.items = items
  }
}
