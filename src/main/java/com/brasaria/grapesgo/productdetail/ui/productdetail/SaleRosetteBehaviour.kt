/*
 * Positions a sale rosette inside a CoordinatorLayout. When the app bar changes, it scales the
 * rosette by how far the rosette's bottom sits above the toolbar's minimum height. It moves the
 * rosette away from bottom inset edges by default and can show or hide it with a circular reveal.
 * A running animator or a GONE rosette suspends the scaling.
 */
package com.brasaria.grapesgo.productdetail.ui.productdetail

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewAnimationUtils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout
import com.brasaria.grapesgo.ui.SaleRosetteTextView
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

class SaleRosetteBehaviour : CoordinatorLayout.Behavior<SaleRosetteTextView> {
    private var currentAnimator: Animator? = null
    private var isChildHidden = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor() : super()

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: SaleRosetteTextView,
        dependency: View
    ): Boolean {
        val animator = currentAnimator
        // Returning false reports that the child was not changed, leaving it to the running
        // animation or its gone state.
        if (animator != null && animator.isRunning || child.visibility == View.GONE) return false

        if (dependency is AppBarLayout) {
            // Shrink the rosette as the app bar collapses towards its minimum height
            val minToolbarHeight = dependency.minimumHeightForVisibleOverlappingContent.toFloat()
            // The fraction is (bottom − minHeight) / minHeight clamped to 0..1. With a minimum
            // height of 56, a bottom at 84 gives 0.5, a bottom at 40 gives 0, and one at 200 gives
            // 1.
            val absHeightFraction = min(
                max(child.bottom - minToolbarHeight, 0f) / minToolbarHeight,
                1f
            )

            child.scaleX = absHeightFraction
            child.scaleY = absHeightFraction
        }

        return true
    }

    private fun runCircleRevealAnimation(child: SaleRosetteTextView, show: Boolean): Animator {
        val cx = child.width / 2
        val cy = child.height / 2
        // This radius reaches the corners from the centre; for example, a 60 by 80 view gives 30
        // and 40, and so a radius of 50.
        val finalRadius = hypot(cx.toDouble(), cy.toDouble()).toFloat()
        val startRadius = if (show) 0f else finalRadius
        val endRadius = if (show) finalRadius else 0f
        val animator: Animator = ViewAnimationUtils.createCircularReveal(child, cx, cy, startRadius, endRadius)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                child.visibility = if (show) View.VISIBLE else View.INVISIBLE
                isChildHidden = !show
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        // Made visible before starting so the hiding reveal is drawn too; the final visibility is
        // set on end.
        child.visibility = View.VISIBLE
        animator.start()
        return animator
    }

    override fun onAttachedToLayoutParams(params: CoordinatorLayout.LayoutParams) {
        // Only fills in bottom dodging when the layout params declared none, so a value set in XML
        // is kept.
        if (params.dodgeInsetEdges == Gravity.NO_GRAVITY) {
            params.dodgeInsetEdges = Gravity.BOTTOM
        }
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: SaleRosetteTextView,
        layoutDirection: Int
    ): Boolean {

        parent.onLayoutChild(child,layoutDirection)

        ViewCompat.offsetTopAndBottom(child, 0)

        return true
    }

}
