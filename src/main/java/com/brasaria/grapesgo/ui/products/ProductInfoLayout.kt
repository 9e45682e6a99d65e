/*
 * Binds an info section: it sets the background by isAlternateApperance and the title, then passes
 * the Product.Info list to ProductInfoRecyclerView.
 */
package com.brasaria.grapesgo.ui.products

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.ProductItem

class ProductInfoLayout(context: Context, attrs: AttributeSet)
  : ConstraintLayout(context, attrs) {

  init {
    inflate(context, R.layout.merge_product_info, this)
  }

  fun bindProductInfo(info: ProductItem.Info) {
    // Tinted bg2_5alpha for alternate sections, white otherwise.
    setBackgroundColor(if (info.isAlternateApperance) {
      ContextCompat.getColor(context, R.color.bg2_5alpha)
    } else {
      Color.WHITE
    })

    findViewById<TextView>(R.id.productInfo_title)
      .text = info.title

    // setItems replaces the adapter's list, which redraws every cell.
    findViewById<ProductInfoRecyclerView>(R.id.productInfo_recyclerView)
      .setItems(info.items)
  }
}
