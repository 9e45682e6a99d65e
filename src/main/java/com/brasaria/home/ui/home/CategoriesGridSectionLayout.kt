/*
 * Shows a titled grid of categories that can be expanded or collapsed. Each constructor inflates
 * the same merge layout and routes the toggle button's checked state to onExpand or onCollapse. It
 * also fills the RecyclerView with a three-column CategoriesGridAdapter that reports clicks back
 * to this view. bindSection stores the section, fills the header views and hands the display count
 * and categories to the adapter. The expanded flag is kept both on the section object and on the
 * adapter, so a rebind restores it.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ui.CategoryClickListener
import com.brasaria.home.R

/**
 * This view is itself the adapter's CategoryClickListener, so grid item clicks pass through
 * onCategoryClicked before reaching the external listener.
 */
class CategoriesGridSectionLayout : ConstraintLayout, CategoryClickListener {

    /**
     * Set only by bindSection and read by onExpand and onCollapse, so the toggle must not change
     * state before the first bind or the lateinit access throws.
     */
    private lateinit var section: Section.CategoriesGrid
    /**
     * Receives forwarded category clicks; while it is null, clicks are dropped.
     */
    var listener: CategoryClickListener? = null

    /**
     * Each constructor repeats the same setup: inflate the merge layout into this view, route
     * toggle changes to expand or collapse, and configure the grid.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.merge_grid_section, this)
        findViewById<ToggleButton>(R.id.grid_section_toggle_btn).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) onExpand() else onCollapse()
        }
        // The decoration gets the same span count as the layout manager so its gaps line up with
        // the three columns; it uses the medium dimension as the gap and adds no outer edge
        // spacing.
        findViewById<RecyclerView>(R.id.grid_section_recycler).run {
            val columnCount = 3
            val spanCount = columnCount
            val spacing = this.context.resources.getDimensionPixelSize(com.brasaria.grapesgo.R.dimen.medium)
            val includeEdge = false
            adapter = CategoriesGridAdapter(this@CategoriesGridSectionLayout)
            layoutManager = GridLayoutManager(this.context, columnCount)
            addItemDecoration(GridSpacingItemDecoration(spanCount, spacing, includeEdge))
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.merge_grid_section, this)
        findViewById<ToggleButton>(R.id.grid_section_toggle_btn).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) onExpand() else onCollapse()
        }
        findViewById<RecyclerView>(R.id.grid_section_recycler).run {
            val columnCount = 3
            val spanCount = columnCount
            val spacing = this.context.resources.getDimensionPixelSize(com.brasaria.grapesgo.R.dimen.medium)
            val includeEdge = false
            adapter = CategoriesGridAdapter(this@CategoriesGridSectionLayout)
            layoutManager = GridLayoutManager(this.context, columnCount)
            addItemDecoration(GridSpacingItemDecoration(spanCount, spacing, includeEdge))
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.merge_grid_section, this)
        findViewById<ToggleButton>(R.id.grid_section_toggle_btn).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) onExpand() else onCollapse()
        }
        findViewById<RecyclerView>(R.id.grid_section_recycler).run {
            val columnCount = 3
            val spanCount = columnCount
            val spacing = this.context.resources.getDimensionPixelSize(com.brasaria.grapesgo.R.dimen.medium)
            val includeEdge = false
            adapter = CategoriesGridAdapter(this@CategoriesGridSectionLayout)
            layoutManager = GridLayoutManager(this.context, columnCount)
            addItemDecoration(GridSpacingItemDecoration(spanCount, spacing, includeEdge))
        }
    }

    /**
     * The section is assigned first because setting isChecked below can fire the toggle listener,
     * which reads section.
     */
    fun bindSection(section: Section.CategoriesGrid) {
        this.section = section
        findViewById<TextView>(R.id.grid_section_title).run { text = section.header }
        section.subheader?.let { subtitle ->
            findViewById<TextView>(R.id.grid_section_subtitle).run {
                text = subtitle
                visibility = View.VISIBLE
            }
        } ?: findViewById<TextView>(R.id.grid_section_subtitle).run { visibility = View.GONE }
        findViewById<ToggleButton>(R.id.grid_section_toggle_btn).run {
            // Passes whether the categories outnumber displayCount: 8 categories with displayCount
            // 6 gives true, and 6 with 6 gives false.
            togglePresence(section.categories.size > section.displayCount)

            // Text starts as the expand label, which matches the unchecked state.
            textOff = section.expandTitle
            textOn = section.shrinkTitle
            text = section.expandTitle
            // Restores the expanded flag stored on the section, so a rebound section keeps the
            // user's last choice.
            isChecked = section.expanded
        }
        findViewById<RecyclerView>(R.id.grid_section_recycler).run {
            (adapter as CategoriesGridAdapter).apply {
                displayCount = section.displayCount
                // The adapter receives the categories ordered by their position field, not in the
                // section's list order.
                categories = section.categories.sortedBy { it.position }
            }
        }
    }

    /**
     * Adapter clicks end here and are passed on to the external listener, if one is set.
     */
    override fun onCategoryClicked(category: Category) {
        listener?.onCategoryClicked(category)
    }

    /**
     * Writes expanded to the section model as well as the adapter, so a later bindSection with the
     * same object keeps the state.
     */
    internal fun onExpand() {
        section.apply {
            expanded = true
            findViewById<RecyclerView>(R.id.grid_section_recycler).run {
                (adapter as CategoriesGridAdapter).expanded = true
            }
        }
    }

    /**
     * Mirror of onExpand: clears the flag on both the section and the adapter.
     */
    internal fun onCollapse() {
        section.apply {
            expanded = false
            findViewById<RecyclerView>(R.id.grid_section_recycler).run {
                (adapter as CategoriesGridAdapter).expanded = false
            }
        }
    }
}
