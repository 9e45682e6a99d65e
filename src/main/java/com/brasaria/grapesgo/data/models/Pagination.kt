/*
 * Identifies one paged list: paginatableType holds a TYPE_ constant and paginatableId names the
 * list within that type.
 */
package com.brasaria.grapesgo.data.models

data class Pagination(
    val pagedId: Int = 0,
    val shopItemId: Int,
    val paginatableType: Int,
    val paginatableId: String) {

  companion object {
    const val TYPE_CATEGORY = 0
    const val TYPE_PRODUCER = 1
    const val TYPE_SECTION = 2
    const val TYPE_CHECKOUT_SHOP_ITEMS = 3
    const val TYPE_SHOP_FEED = 4

    const val PAGINATABLE_ID_SHOP_FEED_FILTERED_WINES = "shop-feed"
  }

}
