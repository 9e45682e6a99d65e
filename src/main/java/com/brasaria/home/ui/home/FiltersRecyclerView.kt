/*
 * Hosts FiltersAdapter in a RecyclerView that configures itself, lays the filter buttons out in
 * wrapping rows and passes their taps on to an optional delegate. Callers only assign delegate and
 * call setFilterParams; the adapter and layout are fixed at construction.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.interfaces.Filterable
import com.brasaria.grapesgo.network.params.FilterParams
import com.brasaria.grapesgo.ui.FlexSpacingItemDecoration

class FiltersRecyclerView(context: Context, attributeSet: AttributeSet) : RecyclerView(context, attributeSet),
    FiltersAdapter.Listener {

    /**
     * The cast fails if an adapter of another type is ever set on this view.
     */
    override fun getAdapter(): FiltersAdapter = super.getAdapter() as FiltersAdapter

    /**
     * While this is null, remove and clear-all taps are dropped.
     */
    var delegate: FiltersAdapter.Listener? = null

    init {
        // The view registers itself as the adapter's listener, so every tap passes through the
        // overrides below.
        setAdapter(FiltersAdapter(context, this))

        val filterButtonMargin = context.resources.getDimension(R.dimen.medium)
        val layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)

        setLayoutManager(layoutManager)
        setNestedScrollingEnabled(false)
        // The spacing comes from a dimension resource, converted to whole pixels.
        addItemDecoration(FlexSpacingItemDecoration(filterButtonMargin.toInt()))
    }

    override fun onRemoveFilter(filter: Filterable) {
        delegate?.onRemoveFilter(filter)
    }

    override fun onClearAllFilters() {
        delegate?.onClearAllFilters()
    }

    fun setFilterParams(params: FilterParams) {
        getAdapter().filterParams = params
    }
}
