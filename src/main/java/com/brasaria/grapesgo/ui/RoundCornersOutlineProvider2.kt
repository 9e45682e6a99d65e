/*
 * Outline is recomputed on each request, so it follows the view's current size.
 */
package com.brasaria.grapesgo.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * A custom [ViewOutlineProvider] for making circular views
 */
class RoundCornersOutlineProvider2 : ViewOutlineProvider() {

    override fun getOutline(view: View?, outline: Outline?) {
        // The radius is half the current width. A 120px-wide view gets 60f, which turns a 120px
        // square into a circle.
        val cornerRadius = (view?.width ?: 0) / 2F
        outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, cornerRadius)
    }
}
