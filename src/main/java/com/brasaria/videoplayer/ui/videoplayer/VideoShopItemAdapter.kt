/*
 * Feeds a list of ProductAndLineItems into a RecyclerView. Each row inflates
 * recycler_video_shop_item and hands its item to the VideoShopItemLayout inside it through
 * bindProduct.
 */
package com.brasaria.videoplayer.ui.videoplayer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.ui.QuantityChangeListener
import com.brasaria.videoplayer.R
import kotlinx.android.extensions.LayoutContainer

class VideoShopItemAdapter :
    RecyclerView.Adapter<VideoShopItemAdapter.VideoShopItemViewHolder>() {

  var shopItems: List<ProductAndLineItems> = emptyList()
    set(value) {
      field = value
      // Every row is refreshed rather than diffed, so any assignment, even of an equal list,
      // rebinds all visible items.
      notifyDataSetChanged()
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoShopItemViewHolder {
    return LayoutInflater
        .from(parent.context)
        .inflate(R.layout.recycler_video_shop_item, parent, false)
        .let(::VideoShopItemViewHolder)
  }

  override fun getItemCount() = this.shopItems.size

  override fun onBindViewHolder(holder: VideoShopItemViewHolder, position: Int) {
    // -1 is RecyclerView.NO_POSITION. Returning here leaves the holder showing whatever it was
    // last bound to.
    if (position == -1) {
      // ignore an invalid position
      return
    }
    // bindProduct takes a ProductCard, so each ProductAndLineItems element is passed as that type.
    shopItems[position].also { shopItem ->
      holder.containerView.findViewById<VideoShopItemLayout>(R.id.video_shop_item_layout)
          .bindProduct(shopItem)
    }
  }

  class VideoShopItemViewHolder(override val containerView: View) :
      RecyclerView.ViewHolder(containerView), LayoutContainer

  interface Listener : QuantityChangeListener
}
