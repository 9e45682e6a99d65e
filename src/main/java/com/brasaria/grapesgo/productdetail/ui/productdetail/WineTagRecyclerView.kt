package com.brasaria.grapesgo.productdetail.ui.productdetail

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

/**
 * A recyclerview that should be used for showing an entire list of categories used for the tags of
 * the wine details screen
 */
class WineTagRecyclerView : RecyclerView, CategoryClickListener {

    /**
     * Receives the clicks this view forwards from its adapter. While it is null, clicks are
     * dropped.
     */
    var delegate: CategoryClickListener? = null

    constructor(context: Context) : super(context) {
        // getDimension returns pixels as a float, and toInt truncates, e.g. 16.5 becomes 16.
        val udpdatedMediumAsPixels = getContext().resources.getDimension(R.dimen.medium)

        adapter = WineTagAdapter(this)
        // A row with wrapping lays tags out left to right and starts a new line when one is full.
        layoutManager = FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP)

        // Turn off nested scrolling
        isNestedScrollingEnabled = false

        addItemDecoration(FlexSpacingItemDecoration(udpdatedMediumAsPixels.toInt()))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val udpdatedMediumAsPixels = getContext().resources.getDimension(R.dimen.medium)

        adapter = WineTagAdapter(this)
        layoutManager = FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP)

        // Turn off nested scrolling
        isNestedScrollingEnabled = false

        addItemDecoration(FlexSpacingItemDecoration(udpdatedMediumAsPixels.toInt()))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context,
                                                                               attrs,
                                                                               defStyle) {
        val udpdatedMediumAsPixels = getContext().resources.getDimension(R.dimen.medium)

        adapter = WineTagAdapter(this)
        layoutManager = FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP)

        // Turn off nested scrolling
        isNestedScrollingEnabled = false

        addItemDecoration(FlexSpacingItemDecoration(udpdatedMediumAsPixels.toInt()))
    }

    /**
     * The cast relies on the adapter always being the WineTagAdapter set in the constructors.
     * Setting any other adapter makes this throw ClassCastException.
     */
    override fun getAdapter(): WineTagAdapter = super.getAdapter() as WineTagAdapter

    /**
     * Set the tags that should be used in the recycler view
     *
     * @param tags The tags to show in the recycler view
     */
    fun setTags(tags: List<Category>) {
        // sortedBy returns a new list and is stable, so tags with equal positions keep their input
        // order.
        val sortedTags = tags.sortedBy { it.position }
        adapter.tags = sortedTags
    }

    /**
     * The adapter reports clicks to this view, which passes them on to delegate.
     */
    override fun onCategoryClicked(category: Category) {
        delegate?.onCategoryClicked(category)
    }

}
