/*
 * Draws an image with a white 2dp arc over it that spins while the view is attached. Two infinite
 * three-second animators run together in one set: one moves the start angle linearly from 0 to
 * 360, and the other eases the sweep value from 0 to 360 and invalidates. onDraw combines the two
 * into the arc. The set starts on attach and is cancelled on detach.
 */
package com.brasaria.home.ui.home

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

/**
 * Image with a spinning circular arc drawn on top while the view is attached.
 */
class OrderStatusLiveIcon : AppCompatImageView {

    companion object {
        /**
         * Both animators share this duration, so they wrap around at the same moment and the arc
         * returns to its starting shape.
         */
        private const val ANIM_DURATION = 3000L
    }

    private val strokePadding: Float
    private val paint: Paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(2f)
        isAntiAlias = true
    }
    private var startAngle = 0f
    private var sweepAngle = 0f

    private val animSet: AnimatorSet

    private val sweepAngleAnimator =
        ValueAnimator.ofFloat(0f, 360f).apply {
            duration = ANIM_DURATION
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                sweepAngle = it.animatedValue as Float
                // Only this animator redraws. The start-angle animator runs on the same clock, so
                // its latest value is picked up on each of these redraws.
                invalidate()
            }
        }
    private val startAngleAnimator =
        ValueAnimator.ofFloat(0f, 360f).apply {
            duration = ANIM_DURATION
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                startAngle = it.animatedValue as Float
            }
        }

    init {
        // The stroke is centred on the arc's oval, so insetting by half its width keeps the whole
        // stroke inside the view bounds.
        strokePadding = paint.strokeWidth / 2
        animSet = AnimatorSet().apply {
            playTogether(startAngleAnimator, sweepAngleAnimator)
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animSet.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops the infinite animators from updating and invalidating a view that
        // is no longer on screen.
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
            getSweepAngle(),
            false,
            paint
        )
    }

    private fun getSweepAngle(): Float {
        // Because the two interpolators differ, the arc length changes over each cycle. At the
        // start and end, sweep and start are equal, giving 90 degrees. At a quarter of the cycle,
        // start is 90 and the eased sweep is about 52.7, so the arc is about 52.7 degrees.
        return (sweepAngle + 90f - startAngle) % 360f
    }
}
