/*
 * Shows a header and up to three category buttons in a row. The constructors inflate the layout
 * and attach one click handler per button. Each handler resolves its category from the current
 * section by a fixed index only when the button is clicked, then notifies the listener.
 * bindSection stores the section and writes the header and the first three categories' names and
 * images onto the buttons. Clicks before binding, or on a button whose index has no category, do
 * nothing.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.ui.CategoryButton
import com.brasaria.grapesgo.ui.CategoryClickListener
import com.brasaria.home.R

class CategoriesHorizontalSectionLayout : ConstraintLayout {
    
    private var listener: CategoryClickListener? = null
    /**
     * Null until bindSection runs; until then the click handlers find no category.
     */
    private var section: Section.CategoriesHorizontal? = null

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.merge_horizontal_grid_section, this)
        // The category is looked up at click time, so rebinding changes the target without
        // registering the handler again; getOrNull ignores the click when the list has no entry at
        // that index.
        findViewById<CategoryButton>(R.id.occasion_section_option_1).setOnClickListener {
            section?.categories?.getOrNull(0)?.let { listener?.onCategoryClicked(it) }
        }
        findViewById<CategoryButton>(R.id.occasion_section_option_2).setOnClickListener {
            section?.categories?.getOrNull(1)?.let { listener?.onCategoryClicked(it) }
        }
        findViewById<CategoryButton>(R.id.occasion_section_option_3).setOnClickListener {
            section?.categories?.getOrNull(2)?.let { listener?.onCategoryClicked(it) }
        }
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.merge_horizontal_grid_section, this)
        findViewById<CategoryButton>(R.id.occasion_section_option_1).setOnClickListener {
            section?.categories?.getOrNull(0)?.let { listener?.onCategoryClicked(it) }
        }
        findViewById<CategoryButton>(R.id.occasion_section_option_2).setOnClickListener {
            section?.categories?.getOrNull(1)?.let { listener?.onCategoryClicked(it) }
        }
        findViewById<CategoryButton>(R.id.occasion_section_option_3).setOnClickListener {
            section?.categories?.getOrNull(2)?.let { listener?.onCategoryClicked(it) }
        }
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.merge_horizontal_grid_section, this)
        findViewById<CategoryButton>(R.id.occasion_section_option_1).setOnClickListener {
            section?.categories?.getOrNull(0)?.let { listener?.onCategoryClicked(it) }
        }
        findViewById<CategoryButton>(R.id.occasion_section_option_2).setOnClickListener {
            section?.categories?.getOrNull(1)?.let { listener?.onCategoryClicked(it) }
        }
        findViewById<CategoryButton>(R.id.occasion_section_option_3).setOnClickListener {
            section?.categories?.getOrNull(2)?.let { listener?.onCategoryClicked(it) }
        }
    }

    /**
     * An explicit getter and setter pair rather than a public property; setting null stops click
     * delivery.
     */
    fun getListener(): CategoryClickListener? = listener

    fun setListener(listener: CategoryClickListener?) {
        this.listener = listener
    }

    fun bindSection(section: Section.CategoriesHorizontal) {
        this.section = section
        findViewById<TextView>(R.id.occasion_section_title).run { text = section.header }

        // Only indices 0 to 2 map to a button; from the fourth category on, the index yields null
        // and is skipped, and buttons without a matching category are left untouched.
        section.categories.forEachIndexed { index, category ->
            val button = when (index) {
                0 -> findViewById<CategoryButton>(R.id.occasion_section_option_1)
                1 -> findViewById<CategoryButton>(R.id.occasion_section_option_2)
                2 -> findViewById<CategoryButton>(R.id.occasion_section_option_3)
                else -> null
            }
            button?.apply {
                setText(category.name)
                // If imageMedia() yields null, the button keeps whatever image it already had.
                category.media.imageMedia()?.let { media -> setImage(media) }
            }
        }
    }
}
