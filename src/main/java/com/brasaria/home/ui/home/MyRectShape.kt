/*
 * Extends the library's rectangle highlight shape with a stroked outline drawn over it. Stroke
 * widths are converted from dp once, using the given view.
 */
package com.brasaria.home.ui.home

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import com.brasaria.grapesgo.ext.dpToPx
import com.brasaria.home.BuildConfig

import me.samlss.lighter.shape.RectShape

class MyRectShape(
    view: View,
    rx: Float,
    ry: Float,
    blurRadius: Float
) : RectShape(rx, ry, blurRadius) {

    private val fatStrokeWidth: Float = view.dpToPx(8.0f)

    private val thinStrokeWidth: Float = view.dpToPx(1.0f)

    init {
        // Set once here, so every later drawPath in onDraw outlines the path rather than filling
        // it.
        paint.style = Paint.Style.STROKE

    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (path != null && paint != null && canvas != null){
            paint.strokeWidth = fatStrokeWidth
            paint.color = Color.WHITE
            canvas.drawPath(path, paint)


            // The 1dp black stroke is drawn after the 8dp white one, so it sits on top along the
            // same path.
            if (BuildConfig.FLAVOR == "china") {

                //    thin black outline around the highlighted item


                paint.strokeWidth = thinStrokeWidth
                paint.color = Color.BLACK
                canvas.drawPath(path, paint) //    outer border

            }
        }
    }
}
