/*
 * Binds a media section of up to five images. The whole view is hidden when there are no items,
 * and the background and title are set. Each item's image media is then loaded through Cloudinary
 * into the ImageView matching its position. onRestaurant extracts the image media from a
 * Product.Media, onMedia maps its index to a view, and bindRestaurantImageToView loads the image
 * and reveals the view.
 */
package com.brasaria.grapesgo.ui.products

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cloudinary.android.ResponsiveUrl
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.models.ProductItem
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.togglePresence

class ProductMediaLayout(context: Context, attrs: AttributeSet)
  : ConstraintLayout(context, attrs) {

  init {
    inflate(context, R.layout.merge_product_media, this)
  }

  fun bindProductMedia(media: ProductItem.Media) {
    togglePresence(media.items.isNotEmpty())
    setBackgroundColor(if (media.isAlternateApperance) {
      ContextCompat.getColor(context, R.color.bg2_5alpha)
    } else {
      Color.WHITE
    })

    findViewById<TextView>(R.id.productMedia_title)
      .text = media.title

    // Indexes follow media.items, so an item without image media leaves its slot unchanged rather
    // than shifting later items up.
    media.items.forEachIndexed { index, item ->
      onRestaurant(index, item)
    }
  }

  private fun onRestaurant(index: Int, media: Product.Media) {
    media.media.imageMedia()?.let { media ->
      onMedia(index, media)
    }
  }


  private fun onMedia(index: Int, media: Media) {
    // Indexes 0 to 4 map to the five image views; items from index 5 on are ignored.
    when(index) {
      0 -> {
        bindRestaurantImageToView(
          findViewById(R.id.productMedia_1_imageView),
          media
        )
      }
      1 -> {
        bindRestaurantImageToView(
          findViewById(R.id.productMedia_2_imageView),
          media
        )
      }
      2 -> {
        bindRestaurantImageToView(
          findViewById(R.id.productMedia_3_imageView),
          media
        )
      }
      3 -> {
        bindRestaurantImageToView(
          findViewById(R.id.productMedia_4_imageView),
          media
        )
      }
      4 -> {
        bindRestaurantImageToView(
          findViewById(R.id.productMedia_5_imageView),
          media
        )
      }
    }
  }

  private fun bindRestaurantImageToView(view: ImageView, media: Media) {
    // The image is loaded with the FIT preset, and the view is set VISIBLE on each bind.
    view.loadCloudinaryImage(media, preset = ResponsiveUrl.Preset.FIT)
    view.visibility = VISIBLE
  }
}
