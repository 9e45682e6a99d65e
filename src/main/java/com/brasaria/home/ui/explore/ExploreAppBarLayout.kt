package com.brasaria.home.ui.explore

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.appbar.AppBarLayout

/**
 * The explore tab's app bar. It takes every touch for itself, so a tap on the toolbar's search
 * item is a click on the bar, which opens the search screen.
 */
class ExploreAppBarLayout(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = true
}
