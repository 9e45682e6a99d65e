/*
 * A `RecyclerView` that owns a `ProductTagAdapter` and lays tags out in wrapping rows with
 * flexbox. Gaps between tags come from the medium dimension. It is the adapter's click listener
 * and forwards taps to `categoryDelegate`, so outside code only sets the delegate; taps are
 * dropped while the delegate is null.
 */
package com.brasaria.grapesgo.ui.products

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.ui.CategoryClickListener
import com.brasaria.grapesgo.ui.FlexSpacingItemDecoration

class ProductTagRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs),
    CategoryClickListener {

    var categoryDelegate: CategoryClickListener? = null

    init {
        val spacing = context.resources.getDimension(R.dimen.medium)
        setAdapter(ProductTagAdapter(this))
        layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        // With nested scrolling off, the enclosing scroll container handles scroll gestures for
        // the tag rows.
        isNestedScrollingEnabled = false
        addItemDecoration(
            FlexSpacingItemDecoration(
                spacing.toInt()
            )
        )
    }

    fun setTags(tags: List<Category>) {
        // Tags are sorted ascending by `position`; `sortedBy` is stable, so equal positions keep
        // their input order.
        getAdapter().tags = tags.sortedBy { it.position }
    }

    /**
     * The cast holds because `init` installs a `ProductTagAdapter`; any other adapter set later
     * makes this throw `ClassCastException`.
     */
    override fun getAdapter(): ProductTagAdapter {
        return super.getAdapter() as ProductTagAdapter
    }

    override fun onCategoryClicked(category: Category) {
        categoryDelegate?.onCategoryClicked(category)
    }
}
