/*
 * Groups one ShopItem with the LineItem list that goes with it.
 */
package com.brasaria.grapesgo.data.db.requests

import com.brasaria.grapesgo.data.models.LineItem

data class ShopItemWithBasketItems(val shopItem: ShopItem, val lineItems: List<LineItem> )
