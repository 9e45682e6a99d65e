/*
 * Styles ranges of text. applyAnnotations reads annotation spans from a styled resource string and
 * maps known key/value pairs to color or typeface spans. Each apply*Span helper attaches one span
 * over a range that defaults to the whole text. Each helper returns unchanged when start is
 * negative, which is what getSpanStart reports for a span not in the text. All spans use
 * SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at a range's start takes the style and text at its
 * end does not.
 */
package com.brasaria.grapesgo.ext

import android.content.Context
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.ui.TypefaceSpan

fun SpannedString.applyAnnotations(context: Context): SpannableStringBuilder {
    // Positions are read from the source SpannedString; the builder copies it with the same
    // indices, so those positions are also valid in the builder.
    val spans = getSpans(0, this.length, Annotation::class.java)
    return SpannableStringBuilder(this).apply {
        for (annotation in spans) {
            // Any key or value not listed here is ignored, leaving that range unstyled.
            when (annotation.key) {
                "color" -> {
                    when (annotation.value) {
                        "green" -> applyColorSpan(
                            context,
                            R.color.ukAccent,
                            this@applyAnnotations.getSpanStart(annotation),
                            this@applyAnnotations.getSpanEnd(annotation)
                        )
                    }
                }
                "font" -> {
                    when (annotation.value) {
                        "campton_semi_bold" -> applyTypefaceSpan(
                            context,
                            R.font.campton_semi_bold,
                            this@applyAnnotations.getSpanStart(annotation),
                            this@applyAnnotations.getSpanEnd(annotation)
                        )
                    }
                }
            }
        }
    }
}

fun SpannableStringBuilder.applyColorSpan(
    context: Context,
    @ColorRes colorResId: Int,
    start: Int = 0,
    end: Int = this.length
) {
    // A start of -1 comes from getSpanStart when the span is absent; end is passed through as
    // given.
    if (start < 0) {
        return
    }
    setSpan(
        ForegroundColorSpan(ContextCompat.getColor(context, colorResId)),
        start,
        end,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
}

fun SpannableStringBuilder.applyTypefaceSpan(
    context: Context,
    @FontRes fontResId: Int,
    start: Int = 0,
    end: Int = this.length
) {
    if (start < 0) {
        return
    }
    setSpan(
        TypefaceSpan(context, fontResId),
        start,
        end,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
}

fun SpannableStringBuilder.applyStrikeThroughSpan(
    start: Int = 0,
    end: Int = this.length
) {
    if (start < 0) {
        return
    }
    setSpan(
        StrikethroughSpan(),
        start,
        end,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
}

fun SpannableStringBuilder.applyAbsoluteSizeSpan(
    fontSize: Int,
    start: Int = 0,
    end: Int = this.length
) {
    if (start < 0) {
        return
    }
    // The true flag makes fontSize a dp value, so 16 gives 32px at density 2.
    setSpan(
        AbsoluteSizeSpan(fontSize, true),
        start,
        end,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
}

fun SpannableStringBuilder.applyClickSpan(
    start: Int = 0,
    end: Int = this.length,
    onClick: () -> Unit
) {
    if (start < 0) {
        return
    }
    setSpan(
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The clicked View is dropped, because the callback takes no arguments.
                onClick.invoke()
            }

            // Not calling super skips ClickableSpan's default link color and underline. The
            // clickable text therefore keeps the surrounding color unless another span styles it.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        },
        start,
        end,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
}
