/*
 * Is a button for adding a product, with a background chosen by a styleable attribute. When
 * disabled, it paints a sold-out label just to its left. The label's paint, width and ascent are
 * computed once at construction, so each draw only places the text.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.Button

import androidx.core.content.res.ResourcesCompat

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.ext.dpToPx

import kotlin.math.abs

class AddProductButton(context: Context, attrs: AttributeSet) : Button(context, attrs) {
    
    private val soldOutText = context.getString(R.string.all_sold_out)
    private val textPaint = TextPaint().apply {
        color = context.getColor(R.color.bg4_50alpha)
        style = Paint.Style.FILL
        isAntiAlias = true
        textSize = dpToPx(11f)
        typeface = ResourcesCompat.getFont(context, R.font.campton_medium)
    }
    private val textWidth = textPaint.measureText(soldOutText)
    private val textAscent = textPaint.ascent()

    /**
     * The TypedArray is read and then recycled before the background is set. An absent
     * apb_invertColors attribute counts as false and gives the normal background.
     */
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.AddProductButton)
        val isInverted = ta.getBoolean(R.styleable.AddProductButton_apb_invertColors, false)
        ta.recycle()

        if(isInverted) {
            setBackgroundResource(R.drawable.add_product_inverted_btn)
        } else {
            setBackgroundResource(R.drawable.add_product_btn)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if(!isEnabled) {
            // x is minus the text width minus 3 dp, so the label ends 3 dp left of the button's
            // own bounds. The baseline is half the height plus half the ascent's magnitude, which
            // roughly centres the glyphs vertically. For example, with a height of 40 px and an
            // ascent of -10 px, the baseline is 20 + 5 = 25 px.
            canvas?.drawText(
                soldOutText,
                -textWidth - dpToPx(3f),
                height / 2f + abs(textAscent / 2f),
                textPaint
            )
        }
    }
}
