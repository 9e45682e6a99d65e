/*
 * Wraps a ProductAndLineItems with the time it was saved; the private DIFF_UTIL is exposed only
 * through ASYNC_DIFF_CONFIG for list differs.
 */
package com.brasaria.grapesgo.data.db.requests

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import java.util.Date

data class SavedProduct(
  val product: ProductAndLineItems,
  val insertedAt: Date
) {

  companion object {

    private val DIFF_UTIL = object : DiffUtil.ItemCallback<SavedProduct>() {
      override fun areItemsTheSame(
        oldItem: SavedProduct,
        newItem: SavedProduct
      ): Boolean {
        // Matches on the nested product id, ignoring insertedAt and line items.
        return oldItem.product.product.id == newItem.product.product.id
      }

      override fun areContentsTheSame(
        oldItem: SavedProduct,
        newItem: SavedProduct
      ): Boolean {
        return oldItem == newItem
      }
    }

    val ASYNC_DIFF_CONFIG = AsyncDifferConfig.Builder(DIFF_UTIL).build()
  }
}
