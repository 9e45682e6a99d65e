package com.brasaria.grapesgo.ui.views

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

import androidx.recyclerview.widget.RecyclerView

/**
 * Fades the list to white from the bottom of the second row downwards.
 */
class DeliveryTimesFadeItemDecoration : RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint().apply {
        style = Paint.Style.FILL
    }

    /**
     * The gradient is rebuilt on every draw because the parent height can change.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Get the size of the recycler view item to determine how large the fade should be
        var y = 0f
        if (parent.childCount > 0) {
            // The fade starts at twice the first child's height, so a 48px row gives 96px. With no
            // children it covers the whole view.
            y = parent.layoutManager?.getChildAt(0)?.let {
                (it.height * 2).toFloat()
            } ?: 0f
        }

        // Generate the gradient
        val shader = LinearGradient(0f, y, 0f, parent.height.toFloat(), Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR)

        // Update the paint
        paint.shader = shader

        // Draw the gradient over the top of the parent
        c.drawRect(0f, y, c.width.toFloat(), c.height.toFloat(), paint)
    }
}
