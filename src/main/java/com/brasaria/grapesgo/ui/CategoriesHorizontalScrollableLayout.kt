/*
 * A titled horizontal strip of categories, with optional body text, that wraps a category recycler
 * and passes category clicks on to its own delegate. The XML attribute selectable is read once in
 * init. It decides whether categories can be toggled, whether the divider shows, which header text
 * style is used, and whether the background is tinted or transparent. The remaining setters pass
 * headers, body text, categories, filter params and clear requests straight to the child views.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.network.params.FilterParams

import kotlinx.android.synthetic.main.merge_categories_horizontal_scrollable.view.*

class CategoriesHorizontalScrollableLayout(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), CategoryClickListener {
    init {
        inflate(context, R.layout.merge_categories_horizontal_scrollable, this)
        // The layout registers itself as the recycler's delegate, so every category click passes
        // through onCategoryClicked below.
        category_horizontal_scrollable_section_category_recycler.delegate = this
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CategoriesHorizontalScrollableLayout)
        // Defaults to false when the attribute is absent, which gives a non-selectable, untinted
        // strip with the Title text style.
        val categorySelection = ta.getBoolean(R.styleable.CategoriesHorizontalScrollableLayout_selectable, false)
        category_horizontal_scrollable_section_divider.togglePresence(categorySelection)
        category_horizontal_scrollable_section_category_recycler.setCategoriesSelectable(categorySelection)
        category_horizontal_scrollable_section_header.setTextAppearance(
            if (categorySelection)
                R.style.TextAppearance_SectionTitle else R.style.TextAppearance_Title
        )
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (categorySelection)
                R.color.bg2_5alpha
                else android.R.color.transparent
            )
        )
        // The TypedArray is returned to the pool only after all reads are done, and it must not be
        // touched afterwards.
        ta.recycle()
    }

    fun setHeader(header: String) {
        category_horizontal_scrollable_section_header.text = header
    }

    fun setBody(body: String?) {
        category_horizontal_scrollable_section_body.text = body
        // A null body clears the text and calls togglePresence(false) on the body view.
        category_horizontal_scrollable_section_body.togglePresence(body != null)
    }

    fun setCategories(categories: List<Category>) {
        category_horizontal_scrollable_section_category_recycler.setCategories(categories)
    }

    fun clearSelectedCategories() {
        category_horizontal_scrollable_section_category_recycler.clearSelected()
    }

    // While no delegate is set, category clicks are dropped without any error.
    var delegate: CategoryClickListener?  = null
    override fun onCategoryClicked(category: Category) {
        delegate?.onCategoryClicked(category)
    }

    fun setFilterParams(filterParams: FilterParams?) {
        category_horizontal_scrollable_section_category_recycler.setFilterParams(filterParams)
    }
}
