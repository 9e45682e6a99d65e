/*
 * A small round badge that shows a count as centred white text over a coloured fill. It is hidden
 * while the count is not positive. The XML constructors read the stroke colour, stroke width and
 * background colour from the NotificationDot styleable. The view is clipped to a rounded outline,
 * and onDraw adds a ring on top of the text. setCount is what updates both the text and the
 * visibility.
 */
package com.brasaria.home.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ui.RoundCornersOutlineProvider2

class NotificationDot : AppCompatTextView {

    /**
     * The ring's colour and width are filled in from XML attributes in init. onDraw then reuses
     * the same Paint for every frame.
     */
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        setTextColor(Color.WHITE)
        typeface = ResourcesCompat.getFont(context, R.font.campton_semi_bold)
        gravity = Gravity.CENTER
        // The badge starts hidden and appears only once setCount receives a positive count.
        isVisible = false

        val attributes = context.obtainStyledAttributes(attrs, com.brasaria.home.R.styleable.NotificationDot)

        strokePaint.color =
            attributes.getColor(com.brasaria.home.R.styleable.NotificationDot_nd_stroke_color, Color.WHITE)
        // Without nd_stroke_width the width is 0, and Android draws a zero-width stroke as a
        // one-pixel hairline.
        strokePaint.strokeWidth =
            attributes.getDimension(com.brasaria.home.R.styleable.NotificationDot_nd_stroke_width, 0F)

        setBackgroundColor(
            attributes.getColor(
                com.brasaria.home.R.styleable.NotificationDot_nd_background_color,
                ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
            )
        )

        // The attributes must be recycled only after the last read above.
        attributes.recycle()

        outlineProvider = RoundCornersOutlineProvider2()
        clipToOutline = true
    }

    fun setCount(count: Int) {
        text = count.toString()
        // Zero and negative counts still set the text, but pass false to togglePresence.
        togglePresence(count > 0)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The ring is centred on the stroke path, so the radius is pulled in by half the stroke.
        // For example, width 20 with stroke 2 gives radius 9, so the outer edge lands at 10, the
        // view's border. The radius uses the width only.
        canvas?.drawCircle(
            width / 2F,
            height / 2F,
            width / 2F - strokePaint.strokeWidth / 2,
            strokePaint
        )
    }
}
