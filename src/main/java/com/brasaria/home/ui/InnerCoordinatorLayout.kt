/*
 * A CoordinatorLayout that logs touch traffic through Timber but otherwise handles touches exactly
 * like its parent. Each dispatched event is logged at info level with its action name. Events that
 * the parent chooses to intercept are also logged at warning level.
 */
package com.brasaria.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import timber.log.Timber

class InnerCoordinatorLayout : CoordinatorLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        Timber.i("Dispatch touch event -- Action: ${MotionEvent.actionToString(ev!!.action)}")
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // The interception decision comes entirely from CoordinatorLayout. The override only
        // observes that result and returns it unchanged.
        val wantsToInterceptEvent = super.onInterceptTouchEvent(ev)
        if (wantsToInterceptEvent) {
            Timber.w("Intercepting -- Action: ${MotionEvent.actionToString(ev!!.action)}")
        }

        return wantsToInterceptEvent
    }
}
