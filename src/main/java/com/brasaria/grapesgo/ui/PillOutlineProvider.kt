/*
 * Gives a view a rounded-rectangle outline with corner radius of half its height; with a null view
 * the outline has zero size.
 */
package com.brasaria.grapesgo.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class PillOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        outline?.setRoundRect(
                0,
                0,
                view?.width ?: 0,
                view?.height ?: 0,
                (view?.height ?: 0) / 2f
        )
    }
}
