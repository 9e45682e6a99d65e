/*
 * Pairs a wine with an id, a quantity and a stock limit, and can carry a live list of related shop
 * items. A DiffUtil callback treats items with the same id as the same row.
 */
package com.brasaria.grapesgo.data.db.requests

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DiffUtil
import com.brasaria.grapesgo.data.models.Wine

data class ShopItem(val id: Int, var quantity: Int, var wine: Wine, var stockAvailable: Int = Integer.MAX_VALUE) {
    var recommendedShopItems: LiveData<List<ShopItem>>? = null

    companion object {
        val DIFF_UTIL = object : DiffUtil.ItemCallback<ShopItem>() {
            override fun areItemsTheSame(oldItem: ShopItem, newItem: ShopItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ShopItem, newItem: ShopItem): Boolean {
                // Data-class equality covers only the constructor properties, so a change to
                // recommendedShopItems alone never counts as a content change.
                return oldItem == newItem
            }
        }
    }
}
