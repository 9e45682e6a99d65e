package com.brasaria.grapesgo.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.brasaria.grapesgo.R

/**
 * The sale sticker of a discounted product; shows the discount as the sale_rosette text.
 */
class SaleRosetteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setDiscountPercentage(percentage: Int) {
        text = resources.getString(R.string.sale_rosette, percentage)
    }
}
