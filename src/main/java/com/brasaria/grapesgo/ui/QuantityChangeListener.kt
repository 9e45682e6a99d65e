/*
 * Callback for a quantity change on a ShopItem, receiving the affected item.
 */
package com.brasaria.grapesgo.ui

import com.brasaria.grapesgo.data.db.requests.ShopItem

interface QuantityChangeListener {

    fun onShopItemQuantityChange(shopItem: ShopItem)

}
