/*
 * Applies a font resource's typeface to text in both the measuring and the drawing passes, so
 * measured widths match the drawn glyphs. Subpixel positioning is added on top of the existing
 * paint flags.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * Span that applies the typeface loaded from the given font resource.
 */
class TypefaceSpan(context: Context, @FontRes fontResId: Int) : MetricAffectingSpan() {

  /**
   * The font is loaded once, when the span is built, and reused on every pass.
   */
  private val mTypeface: Typeface? = ResourcesCompat.getFont(context, fontResId)

  override fun updateMeasureState(p: TextPaint) {
    p.typeface = mTypeface
    p.flags = p.flags or Paint.SUBPIXEL_TEXT_FLAG
  }

  override fun updateDrawState(tp: TextPaint) {
    tp.typeface = mTypeface
    tp.flags = tp.flags or Paint.SUBPIXEL_TEXT_FLAG
  }
}
