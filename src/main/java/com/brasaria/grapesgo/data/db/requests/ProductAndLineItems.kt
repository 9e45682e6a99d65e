/*
 * Pairs a product with its basket line items and serves them through ProductCard, mostly by
 * delegating to the product; DIFF_UTIL lets list adapters diff these pairs.
 */
package com.brasaria.grapesgo.data.db.requests

import androidx.recyclerview.widget.DiffUtil
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.models.ProductVariant
import com.brasaria.grapesgo.data.models.defaultVariant

data class ProductAndLineItems(
  var product: Product,
  val lineItems: List<LineItem>
) : ProductCard {

  companion object {
    val DIFF_UTIL = object : DiffUtil.ItemCallback<ProductAndLineItems>() {

      // Same item whenever the product ids match, even if line items differ.
      override fun areItemsTheSame(oldItem: ProductAndLineItems, newItem: ProductAndLineItems) =
        oldItem.product.id == newItem.product.id

      // Data-class equality compares the product and the whole lineItems list, so any line item
      // change counts as changed content.
      override fun areContentsTheSame(oldItem: ProductAndLineItems, newItem: ProductAndLineItems) =
        oldItem == newItem

    }
  }

  override fun id() = product.id

  override fun producer() = product.producer.name

  override fun name() = product.name

  override fun defaultVariant() = product.defaultVariant()

  /**
   * Sums variantQty over every line item; an empty list gives 0, and quantities 2 and 3 give 5.
   */
  override fun qtyInBasket() =
    lineItems
      .map { it.variantQty }
      .sum()

  override fun isAvailable() = product.isAvailable
  override fun isBookmarked() = product.isBookmarked
  override fun media() = product.media
  override fun variants() = product.variants
  override fun rebuyPercentage() = 0
}
