package com.brasaria.home.ui.shop

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Holds the shop toolbar's search widget. It takes every touch for itself, so a tap on the widget
 * is a click on this frame, which opens the search screen instead of focusing the widget.
 */
class ShopFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = true
}
