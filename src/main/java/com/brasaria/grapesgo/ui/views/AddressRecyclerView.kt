/*
 * A vertical RecyclerView of addresses, with dividers, that builds and owns its AddressAdapter.
 * Each of its three constructors sets up the same adapter, layout manager and divider, so the view
 * works whether it is created in code or inflated from XML. Callers push data through setAddresses
 * and setDeliveryAddress, which pass it on to the adapter. Row clicks come back from the adapter
 * to this view, which forwards them to its own optional listener.
 */
package com.brasaria.grapesgo.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Address

class AddressRecyclerView : RecyclerView, AddressAdapter.Listener {

    constructor(context: Context) : super(context) {
        adapter = AddressAdapter(this)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        addItemDecoration(
            DividerItemDecoration(
                context,
                LinearLayoutManager.VERTICAL
            ).apply {
                // The drawable must exist in resources; a null result from getDrawable throws
                // here, during construction.
                setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_divider)!!)
            }
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        adapter = AddressAdapter(this)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        addItemDecoration(
            DividerItemDecoration(
                context,
                LinearLayoutManager.VERTICAL
            ).apply {
                setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_divider)!!)
            }
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
        ) {
        adapter = AddressAdapter(this)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        addItemDecoration(
            DividerItemDecoration(
                context,
                LinearLayoutManager.VERTICAL
            ).apply {
                setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_divider)!!)
            }
        )
    }

    fun setAddresses(addresses: List<Address>) {
        // An empty list hides the whole view instead of leaving an empty box on screen.
        visibility = if (addresses.isEmpty()) View.GONE else View.VISIBLE

        (adapter as AddressAdapter).addresses = addresses
    }

    /**
     * Relies on adapter still being the AddressAdapter set in the constructors; if the adapter is
     * replaced, the cast throws ClassCastException.
     */
    fun setDeliveryAddress(deliveryAddress: Address?) {
        (adapter as AddressAdapter).deliveryAddress = deliveryAddress
    }

    /**
     * While this is null, onAddressSelected silently drops every selection.
     */
    var listener: AddressAdapter.Listener? = null

    override fun onAddressSelected(address: Address) {
        listener?.onAddressSelected(address)
    }
}
