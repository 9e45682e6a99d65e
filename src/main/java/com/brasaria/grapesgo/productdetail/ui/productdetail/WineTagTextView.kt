/*
 * A text view drawn in a pill shape: it clips its content and background to the outline from
 * PillOutlineProvider, and all three constructors apply the same setup.
 */
package com.brasaria.grapesgo.productdetail.ui.productdetail

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.brasaria.grapesgo.ui.PillOutlineProvider

class WineTagTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        // clipToOutline only trims drawing to the outline that this provider supplies.
        outlineProvider = PillOutlineProvider()
        clipToOutline = true

        isClickable = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        outlineProvider = PillOutlineProvider()
        clipToOutline = true

        isClickable = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
                                                                                   attrs,
                                                                                   defStyleAttr) {
        outlineProvider = PillOutlineProvider()
        clipToOutline = true

        isClickable = true
    }
}
