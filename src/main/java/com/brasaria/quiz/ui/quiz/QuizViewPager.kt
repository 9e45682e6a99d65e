package com.brasaria.quiz.ui.quiz

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.brasaria.grapesgo.ext.dpToPx

class QuizViewPager : ViewPager, ViewPager.PageTransformer {

    /**
     * Whether the user can page by touch; when false, touch events are ignored.
     */
    var isPagingEnabled: Boolean = false

    private var fadeEnabled = false
    private var fadeFactor = 0.5f
    private var animationEnabled = true

    private var mPageMargin: Int = 0
    private var maxScale: Float = 0.toFloat()

    constructor(context: Context) : super(context)

    /**
     * Only this XML constructor installs the transformer, margins and padding. The single-argument
     * constructor gets none of them.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        clipChildren = false
        clipToPadding = false
        overScrollMode = View.OVER_SCROLL_NEVER
        setPageTransformer(false, this)
        offscreenPageLimit = 3
        mPageMargin = dpToPx(30)
        setPadding(mPageMargin, dpToPx(8), mPageMargin, dpToPx(16))
    }

    /**
     * Stops intercepting touch events if paging is disabled
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return isPagingEnabled && super.onInterceptTouchEvent(ev)
    }

    /**
     * Overrides and stops touch handling if paging is disabled
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return isPagingEnabled && super.onTouchEvent(ev)
    }

    /**
     * Enables animation during page scrolls
     *
     * @param enable Indicating whether to enable animation or not
     */
    fun setAnimationEnabled(enable: Boolean) {
        animationEnabled = enable
    }

    /**
     * Enables fade-effect relative to scroll state
     *
     * @param enable Indicating whether to enable fading
     */
    fun setFadeEnabled(enable: Boolean) {
        fadeEnabled = enable
    }

    /**
     * Sets fading factor, the minimum alpha of pages that are not in focus
     *
     * @param factor The factor determining the strength of the fading
     */
    fun setFadeFactor(factor: Float) {
        fadeFactor = factor
    }

    override fun setPageMargin(marginPixels: Int) {
        mPageMargin = marginPixels
        // This replaces the uneven 8/16 dp vertical padding with the margin on all four sides.
        // super is not called, so ViewPager's own page gap stays unset.
        setPadding(mPageMargin, mPageMargin, mPageMargin, mPageMargin)
    }

    override fun transformPage(page: View, pos: Float) {
        // With no margin, or with animation off, pages are left at whatever scale and alpha they
        // already have.
        if (mPageMargin <= 0 || !animationEnabled) {
            return
        }
        page.setPadding(mPageMargin / 3, mPageMargin / 3, mPageMargin / 3, mPageMargin / 3)
        // maxScale is set once, from the first position strictly between 0 and 1, and is never
        // reset. It becomes the offset at which a page counts as centred.
        if (maxScale == 0f && pos > 0 && pos < 1) {
            /* Get the maximum scale at the current current page */
            maxScale = pos
        }
        // This is the position relative to the centred offset. For example, with maxScale 0.2 and
        // pos 0.7 it is 0.5, so the scale becomes 1 + 0.2 × 0.5 = 1.1.
        val absPos = pos - maxScale
        val normalizedPos = Math.abs(absPos)
        // Pages a full page or more from the centre are not rescaled. They only get the faded
        // alpha.
        if (absPos <= -1f || absPos >= 1f) {
            if (fadeEnabled) {
                page.alpha = fadeFactor
            }
            return
        } else if (absPos == 0f) {
            // The centred page is enlarged by maxScale, for example to 1.2 when maxScale is 0.2.
            page.scaleX = 1 + maxScale
            page.scaleY = 1 + maxScale
            page.alpha = 1f
        } else {
            // peaking logic
            page.scaleX = 1 + maxScale * (1 - normalizedPos)
            page.scaleY = 1 + maxScale * (1 - normalizedPos)
            if (fadeEnabled) {
                page.alpha = Math.max(fadeFactor, 1 - normalizedPos)
            }
        }
    }
}
