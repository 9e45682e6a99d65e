/*
 * TextView drawn as a progress ring. It paints a faint full-circle track, then an arc in baseColor
 * starting at 12 o'clock, with the formatted percentage centered as text. init reads the size
 * variant and color from attributes, and onSizeChanged fits the arc bounds to the view.
 * setPercentage updates the sweep, text and visibility, then redraws.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.ext.togglePresence
import java.text.NumberFormat

class ReBuyPercentageIndicator : TextView {

    private val trackColor: Int = ContextCompat.getColor(context, R.color.bg2_20alpha)
    @ColorInt
    private var baseColor: Int = ContextCompat.getColor(context, R.color.colorPrimary)

    /**
     * Formats fractions in the default locale's percent style, for example 0.45 becomes "45%".
     */
    private val percentFormatter = NumberFormat.getPercentInstance()

    private val progressClipBounds = RectF()
    private var sweepAngle: Float = 0f

    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    /**
     * This constructor skips init, so stroke width, minimum size, text size and font keep their
     * defaults.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context, attrs)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        val typedArray =
            context?.obtainStyledAttributes(attrs, R.styleable.ReBuyPercentageIndicator)
        // A missing rbpi_size reads as 0, which selects the small variant.
        val size = typedArray?.getInt(R.styleable.ReBuyPercentageIndicator_rbpi_size, 0)
        if (typedArray != null) {
            baseColor =
                typedArray.getColor(
                    R.styleable.ReBuyPercentageIndicator_rbpi_baseColor,
                    ContextCompat.getColor(context!!, R.color.colorPrimary)
                )
        }

        // Size 0 gives a 32dp ring with 4dp stroke and 7sp text; any other value gives 44dp, 5dp
        // and 10sp.
        val sizeDp = if (size == 0) 32f else 44f
        val ringStrokeWidthDp = if (size == 0) 4f else 5f
        val sizePx =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, context?.resources?.displayMetrics).toInt()
        val ringStrokeWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ringStrokeWidthDp, context?.resources?.displayMetrics)
        paint.strokeWidth = ringStrokeWidth

        minWidth = sizePx
        minHeight = sizePx

        // TextView's textSize setter takes scaled-pixel units.
        textSize = if (size == 0) 7f else 10f
        setTextColor(baseColor)

        typeface = ResourcesCompat.getFont(context!!, R.font.campton_bold)
        gravity = Gravity.CENTER

        // The TypedArray is recycled only after every attribute has been read.
        typedArray?.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return

        paint.color = trackColor
        // The radius is reduced by half the stroke width so the stroke stays inside the view
        // instead of being clipped at the edges.
        canvas.drawCircle(
            width / 2f,
            height / 2f,
            (width / 2f) - (paint.strokeWidth / 2f),
            paint
        )

        paint.color = baseColor
        // On the Canvas, 270 degrees points straight up and positive sweeps run clockwise, so the
        // arc grows clockwise from the top.
        canvas.drawArc(progressClipBounds, 270f, sweepAngle, false, paint)

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // With 44dp at density 2 the view is 88px and the stroke is 10px, so the arc bounds span 5
        // to 83 on both axes.
        val strokeInset = paint.strokeWidth / 2f
        progressClipBounds.set(0f + strokeInset, 0f + strokeInset, w - strokeInset, h - strokeInset)
    }

    /**
     * @param percentage 0 to 100
     */
    fun setPercentage(percentage: Int) {
        // Converts to a fraction, for example 45 becomes 0.45f.
        setPercentage(percentage / 100f)
    }


    /**
     * @param percentage 0 to 1
     */
    fun setPercentage(percentage: Float) {
        // Hide the indicator at 0% so no empty circle is shown.
        togglePresence(percentage > 0)
        setSweepAngle(percentage)
        text = percentFormatter.format(percentage)
        invalidate()
    }

    private fun setSweepAngle(percentage: Float) {
        // A fraction of 0.45 maps to 162 degrees of sweep.
        sweepAngle = percentage * 360f
    }
}
