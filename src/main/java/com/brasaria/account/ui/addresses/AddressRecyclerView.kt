/*
 * Shows address search results as a vertical list with a divider drawable between rows. All three
 * constructors do the same setup: they cast the hosting context to AddressListener, pass it to a
 * new AddressAdapter, and install a linear layout manager and the divider decoration. Callers
 * supply data through setAddresses, which replaces the adapter's list.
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

class AddressRecyclerView : RecyclerView {
    constructor(context: Context) : super(context){

        // Throws ClassCastException when the view is created with a context that does not
        // implement AddressListener.
        val listener = context as AddressListener
        this.adapter = AddressAdapter(listener)
        this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The !! makes a missing divider drawable fail at construction instead of silently drawing
        // no divider.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_divider)!!)
        this.addItemDecoration(dividerItemDecoration)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){

        val listener = context as AddressListener
        this.adapter = AddressAdapter(listener)
        this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_divider)!!)
        this.addItemDecoration(dividerItemDecoration)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){

        val listener = context as AddressListener
        this.adapter = AddressAdapter(listener)
        this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_divider)!!)
        this.addItemDecoration(dividerItemDecoration)
    }

    /**
     * Relies on the AddressAdapter installed by the constructors, so if the adapter is replaced
     * with another type, this cast throws.
     */
    fun setAddresses(addresses: List<AddressSearchResult>){

        (adapter as AddressAdapter).addresses = addresses
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

    fun clear(){

    }

}
