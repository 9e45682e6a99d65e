/*
 * Callback setting a product's bookmark state; imageMedia defaults to null.
 */
package com.brasaria.grapesgo.ui.products

import com.brasaria.grapesgo.data.models.Media

interface BookmarkListener {
  fun onBookmarkProduct(productId: Int, isBookmarked: Boolean, imageMedia: Media? = null)
}
