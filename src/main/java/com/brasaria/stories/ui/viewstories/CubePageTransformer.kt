package com.brasaria.stories.ui.viewstories

import android.view.View

import androidx.viewpager.widget.ViewPager

class CubePageTransformer : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {

        when {
            position < -1 -> // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.alpha = 0f
            // Rotation scales with position. At -0.5 the page turns -45 degrees about its right
            // edge, and at 1 it stands edge-on at 90 degrees.
            position <= 1 -> { // [-1,1]

                // Restores opacity, since pages outside this range were set to 0.
                view.alpha = 1f

                // Rotate around the edge shared with the neighbouring page
                view.pivotX = if (position < 0) view.width.toFloat() else 0f
                view.pivotY = view.height * 0.5f
                view.rotationY = 90f * position
            }
            else ->   // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0f
        }
    }
}
