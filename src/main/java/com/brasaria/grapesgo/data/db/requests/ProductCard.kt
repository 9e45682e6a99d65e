/*
 * Common accessor contract for product cards, so one adapter can render any source, such as
 * ProductAndLineItems, through id, variants and basket quantity.
 */
package com.brasaria.grapesgo.data.db.requests

import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.ProductVariant

interface ProductCard {

  fun id(): Int

  fun defaultVariant(): ProductVariant

  fun producer(): String

  fun name(): String

  fun qtyInBasket(): Int

  fun isAvailable(): Boolean

  fun isBookmarked(): Boolean

  fun media(): List<Media>

  fun variants(): List<ProductVariant>

  fun rebuyPercentage(): Int

}
