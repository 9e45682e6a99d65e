/*
 * Outline provider that rounds a view's full bounds with a fixed corner radius; when the view is
 * null it sets an empty rectangle.
 */
package com.brasaria.grapesgo.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundCornersOutlineProvider(private val radius: Float) : ViewOutlineProvider() {

    override fun getOutline(view: View?, outline: Outline?) {
        outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, radius)
    }

}
