/*
 * Binds a categories section: it picks a tinted or white background, then hands the category list
 * to the inner CategoryRecyclerView.
 */
package com.brasaria.grapesgo.ui.products

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.ProductItem
import com.brasaria.grapesgo.ui.CategoryRecyclerView

class ProductCategoriesLayout(context: Context, attrs: AttributeSet)
  : ConstraintLayout(context, attrs) {

  init {
    inflate(context, R.layout.merge_product_categories, this)
  }

  fun bindProductCategories(categories: ProductItem.Categories) {
    // isAlternateApperance selects the bg2_5alpha color; otherwise the background is plain white.
    setBackgroundColor(if (categories.isAlternateApperance) {
      ContextCompat.getColor(context, R.color.bg2_5alpha)
    } else {
      Color.WHITE
    })

    findViewById<CategoryRecyclerView>(R.id.productCategories_recyclerView)
      .setCategories(categories.items)
  }
}
