package com.brasaria.grapesgo.ui.products

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One tag chip of a product; the adapter sets its text and colours from the tag.
 */
class ProductTagTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs)
