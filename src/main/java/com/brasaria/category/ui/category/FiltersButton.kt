/*
 * Provides a filters button that inflates its child views from a merge layout into itself and uses
 * a fixed background drawable. Each constructor does the same setup, so the button looks the same
 * however it is created. Callers then set a count to update the badge.
 */
package com.brasaria.category.ui.category

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brasaria.category.R
import com.brasaria.grapesgo.ext.toggleVisibility

class FiltersButton : ConstraintLayout {
    constructor(context: Context?) : super(context) {
        View.inflate(context, R.layout.merge_filters_button, this)
        setBackgroundResource(com.brasaria.grapesgo.R.drawable.category_filters_btn_bg)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.merge_filters_button, this)
        setBackgroundResource(com.brasaria.grapesgo.R.drawable.category_filters_btn_bg)
    }

    constructor(
            context: Context?,
            attrs: AttributeSet?,
            defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.merge_filters_button, this)
        setBackgroundResource(com.brasaria.grapesgo.R.drawable.category_filters_btn_bg)
    }

    /**
     * Finds the count view again on every call. The text is always set, and toggleVisibility gets
     * true only for a positive count. So 3 sets "3" with true, while 0 or a negative count gives
     * false.
     */
    fun setFiltersCount(count: Int) {
        val textView = findViewById<TextView>(R.id.filters_btn_count)
        textView.text = count.toString()
        textView.toggleVisibility(count > 0)
    }
}
