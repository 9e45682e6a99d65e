/*
 * Draws a normal image button, then paints an alert badge over its bottom-right corner, pushed 4
 * dp further right and down so it overhangs the edges.
 */
package com.brasaria.home.ui.refer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ImageButton

import com.brasaria.grapesgo.ext.dpToPx
import com.brasaria.home.R

class PendingReferralAvatarImageButton(context: Context, attrs: AttributeSet) : ImageButton(context, attrs) {

    /**
     * Decoded once per view at construction, not on every draw.
     */
    private val alertBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_referral_alert)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            // Example: width 100 px, badge 30 px and 4 dp = 8 px gives left 78, so the badge ends
            // 8 px past the right edge.
            val left = width - alertBitmap.width + dpToPx(4F)
            val top = height - alertBitmap.height + dpToPx(4F)
            it.drawBitmap(alertBitmap, left, top, null)
        }
    }

}
