/*
 * Image view that turns on outline clipping in every constructor, so its drawn content is cut to
 * the view's outline, such as a rounded background shape, however the view is created.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class WineCardImageView : ImageView {
    constructor(context: Context?) : super(context) {
        clipToOutline = true
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        clipToOutline = true
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        clipToOutline = true
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        clipToOutline = true
    }
}
