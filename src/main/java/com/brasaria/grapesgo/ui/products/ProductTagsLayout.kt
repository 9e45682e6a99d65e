/*
 * Inflates the tags layout into itself and, on bind, sets the section background and passes the
 * tag items to the inner `ProductTagRecyclerView`, which sorts and shows them.
 */
package com.brasaria.grapesgo.ui.products

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.ProductItem

class ProductTagsLayout(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.merge_product_tags, this)
    }

    fun bindProductTags(description: ProductItem.Tags) {
        // Alternating sections get a translucent tint, others white, matching the reviews section
        // so neighbouring sections can be told apart.
        setBackgroundColor(
            if (description.isAlternateApperance) {
                ContextCompat.getColor(context, R.color.bg2_5alpha)
            } else {
                Color.WHITE
            }
        )

        findViewById<ProductTagRecyclerView>(R.id.productTags_recyclerView).apply {
            setTags(description.items)
        }
    }
}
