/*
 * Draws an animated arc over the image content, using a white stroke two dp wide. Two infinite
 * three-second animators run together in one AnimatorSet, which starts when the view is attached
 * and is cancelled when it is detached. One animator turns the arc's start angle at a steady rate,
 * and the other grows its sweep with easing. Only the sweep animator calls invalidate, so each
 * redraw reads whatever both angles hold at that moment. onDraw insets the arc bounds by half the
 * stroke width so the stroke stays inside the view.
 */
package com.brasaria.grapesgo.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView

import com.brasaria.grapesgo.ext.dpToPx

class OrderStatusLiveIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Declared before strokePadding because property initializers run in order, and strokePadding
     * reads this paint's stroke width.
     */
    private val paint = Paint().apply {
        this.color = Color.WHITE
        this.style = Paint.Style.STROKE
        this.strokeWidth = this@OrderStatusLiveIcon.dpToPx(2f)
        this.isAntiAlias = true
    }

    companion object {
        private const val ANIM_DURATION = 3000L
    }

    private val sweepAngleAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
        this.duration = ANIM_DURATION
        this.repeatCount = ValueAnimator.INFINITE
        this.interpolator = AccelerateDecelerateInterpolator()
        this.addUpdateListener {
            // This listener triggers every redraw; the start-angle listener below only stores its
            // value and relies on this one.
            sweepAngle = it.animatedValue as Float
            invalidate()
        }
    }

    private val startAngleAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
        this.duration = ANIM_DURATION
        this.repeatCount = ValueAnimator.INFINITE
        this.interpolator = LinearInterpolator()
        this.addUpdateListener {
            startAngle = it.animatedValue as Float
        }
    }

    private var startAngle: Float = 0f
    private var sweepAngle: Float = 0f

    private val strokePadding = paint.strokeWidth / 2

    /**
     * Must come after both animators, since a property initializer cannot use properties declared
     * below it before they are set.
     */
    private val animSet = AnimatorSet().apply { playTogether(startAngleAnimator, sweepAngleAnimator) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animSet.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animSet.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(
            strokePadding,
            strokePadding,
            width.toFloat() - strokePadding,
            height.toFloat() - strokePadding,
            startAngle,
            drawSweepAngle,
            false,
            paint
        )
    }

    private val drawSweepAngle: Float
        get() {
            // Both angles run from 0 to 360 over the same span, so at the start the arc spans (0 +
            // 90 - 0) = 90 degrees; Kotlin's % keeps the sign of the left side, so sweep 10 and
            // start 200 give -100.
            return (sweepAngle + 90 - startAngle) % 360
        }
}
