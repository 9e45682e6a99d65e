/*
 * Sets up a vertical list of address search results, with a divider drawn between rows, and
 * connects it to AmapAddressAdapter. All three constructors do the same setup. The hosting context
 * must implement AddressListener, or the cast throws ClassCastException when the view is created.
 * clear and setAddresses both go through the typed adapter getter and replace its list, which
 * redraws every row.
 */
package com.brasaria.account.ui.addresses

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.interfaces.AddressSearchResult

import timber.log.Timber

class AmapAddressRecyclerView : RecyclerView {
    constructor(context: Context) : super(context) {
        adapter = AmapAddressAdapter(this.context as AddressListener)
        layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL).apply {
            // The !! throws if the divider drawable cannot be loaded.
            setDrawable(ContextCompat.getDrawable(this@AmapAddressRecyclerView.context, R.drawable.recycler_divider)!!)
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        adapter = AmapAddressAdapter(this.context as AddressListener)
        layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(this@AmapAddressRecyclerView.context, R.drawable.recycler_divider)!!)
        })
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        adapter = AmapAddressAdapter(this.context as AddressListener)
        layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(this@AmapAddressRecyclerView.context, R.drawable.recycler_divider)!!)
        })
    }

    /**
     * The cast throws if the adapter is null or of another type, so AmapAddressAdapter must stay
     * set on this view.
     */
    override fun getAdapter() = super.getAdapter() as AmapAddressAdapter

    fun clear() {
        getAdapter().addresses = emptyList()
    }

    fun setAddresses(addresses: List<AddressSearchResult>) {
        // Only the number of results is logged, not their contents.
        Timber.d("setting address results ${addresses.size}")
        getAdapter().addresses = addresses
    }

}
