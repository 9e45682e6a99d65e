/*
 * A horizontal category list with nested scrolling turned off, which forwards taps to the host
 * activity and to an optional delegate. It passes itself to CategoryAdapter as the click listener.
 * It hands categories, selectability, selection clearing and filter params straight to the
 * adapter, whose type getAdapter narrows.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.ext.unwrap
import com.brasaria.grapesgo.network.params.FilterParams

class CategoryRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : RecyclerView(context, attrs), CategoryClickListener {

    var delegate : CategoryClickListener? = null

    init {

        val dividerX = context.resources.getDimension(R.dimen.medium)

        adapter = CategoryAdapter(this)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        isNestedScrollingEnabled = false

        // toInt truncates the pixel gap, so 12.6px becomes 12.
        addItemDecoration(LinearSpacingItemDecoration(dividerX.toInt(), orientation = RecyclerView.HORIZONTAL))
    }

    override fun onCategoryClicked(category: Category) {
        // The hosting activity is expected to implement CategoryClickListener
        (context.unwrap() as CategoryClickListener).onCategoryClicked(category)
        // Runs after the activity is notified, so the delegate always hears of a click second; a
        // null delegate is skipped.
        delegate?.onCategoryClicked(category)
    }

    fun setCategories(categories: List<Category>) {
        // An empty list hides the view, and a later non-empty list makes it visible again.
        if (categories.isEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }
        adapter.categories = categories
    }

    fun setCategoriesSelectable(selectable: Boolean) {
        adapter.selectable = selectable
    }

    fun clearSelected() {
        adapter.clearSelected()
    }

    /**
     * The cast relies on the CategoryAdapter set in init staying in place, and it lets the setters
     * reach adapter members.
     */
    override fun getAdapter() = super.getAdapter() as CategoryAdapter

    fun setFilterParams(filterParams: FilterParams?) {
        adapter.filterParams = filterParams
    }
}
