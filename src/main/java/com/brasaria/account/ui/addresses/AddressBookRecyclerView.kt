/*
 * A RecyclerView that builds its own adapter, vertical layout and divider when constructed, and
 * relays the adapter's delete and select callbacks to an optional delegate. Callers push data
 * through setAddresses, which replaces the adapter's address list.
 */
package com.brasaria.account.ui.addresses

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Address

class AddressBookRecyclerView : RecyclerView, AddressBookAdapter.Listener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        adapter = AddressBookAdapter(this)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            // If the divider drawable cannot be loaded, the decoration keeps its default drawable.
            ContextCompat.getDrawable(context, R.drawable.default_item_divider)?.let {
                setDrawable(it)
            }
            addItemDecoration(this)
        }
    }

    override fun getAdapter(): AddressBookAdapter {
        // The cast throws if an adapter of another type is assigned later.
        return super.getAdapter() as AddressBookAdapter
    }

    /**
     * While this is null, delete and select events are ignored.
     */
    var delegate: AddressBookAdapter.Listener? = null

    override fun onDeleteAddress(address: Address) {
        delegate?.onDeleteAddress(address)
    }

    override fun onAddressSelected(address: Address) {
        delegate?.onAddressSelected(address)
    }

    fun setAddresses(addresses: List<Address>) {
        getAdapter().addresses = addresses
    }
}
