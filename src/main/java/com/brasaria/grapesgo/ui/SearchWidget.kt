/*
 * Restyles the inner views of the AppCompat SearchView at construction time. It sets the query
 * text appearance and hint color, sets the height, margins and background color of the search_bar
 * container from the sw_backgroundColor attribute, and gives the search_plate its background,
 * elevation, padding and a transition name. Each lookup is wrapped in ?.also, so if an id is
 * missing that part of the styling is skipped. The two overrides only delegate to the superclass.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.ext.dpToPx

class SearchWidget(context: Context, attrs: AttributeSet) : SearchView(context, attrs) {

    companion object{
        const val SHARED_ELEMENT_TRANSITION_NAME = "searchViewSharedElement"
    }

    init{

        // Text color
        findViewById<TextView>(androidx.appcompat.R.id.search_src_text)?.also {
            it.setTextAppearance(R.style.SearchTextAppearance)
            it.setHintTextColor(ContextCompat.getColor(context, R.color.text3_50alpha))
        }
        findViewById<LinearLayout>(R.id.search_bar)?.also{
            val lil = it.layoutParams
            lil.height = it.dpToPx(40)

            // The cast throws unless the container's params are LinearLayoutCompat params; lil and
            // llc are the same object, so reassigning lil applies the margins.
            val llc: LinearLayoutCompat.LayoutParams = (lil as LinearLayoutCompat.LayoutParams)
            llc.marginStart   = it.dpToPx(8)
            llc.marginEnd =  it.dpToPx(8)
            it.layoutParams = lil

            val customAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.SearchWidget)

            // Falls back to white when the attribute is not set; recycle must come after the read.
            val searchViewBackgroundColor  = customAttrs.getColor(R.styleable.SearchWidget_sw_backgroundColor, ContextCompat.getColor(context, android.R.color.white))

            customAttrs.recycle()

            it.setBackgroundColor(searchViewBackgroundColor)

            // Do not clip children
            it.clipChildren = false
        }

        findViewById<LinearLayout>(R.id.search_plate)?.also{
            it.setBackgroundResource(R.drawable.bg_white_fill_rnd_global)
            it.elevation = it.resources.getDimension(R.dimen.smaller)
            it.setPadding(it.dpToPx(12), 0,0,0)
            // Views with matching transition names are paired in shared-element transitions.
            it.transitionName = SHARED_ELEMENT_TRANSITION_NAME
        }



    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


}
