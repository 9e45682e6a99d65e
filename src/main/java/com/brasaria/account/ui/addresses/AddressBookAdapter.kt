/*
 * Shows saved addresses one per row and reports taps and delete requests to the Listener. Click
 * handlers are attached once per holder and read adapterPosition at tap time, so they follow
 * whatever address the holder is currently bound to. Binding only fills the text and resets the
 * delete control.
 */
package com.brasaria.account.ui.addresses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brasaria.account.R
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.displayText
import com.brasaria.grapesgo.ext.togglePresence

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.recycler_address_book_address.view.*

class AddressBookAdapter(private val listener: AddressBookAdapter.Listener) : RecyclerView.Adapter<AddressBookAdapter.AddressViewHolder>() {

    // Receives the address of a tapped row, or of a row whose enabled delete control was tapped.
    interface Listener {
        fun onAddressSelected(address: Address)
        fun onDeleteAddress(address: Address)
    }

    // Each assignment calls notifyDataSetChanged, so every visible row is rebound.
    var addresses: List<Address> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder =
        AddressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_address_book_address, parent, false)).apply {
            // Long press toggles the delete button
            containerView.setOnLongClickListener { containerView.address_logo.isEnabled = !containerView.address_logo.isEnabled; true }
            // Taps are ignored while the holder has no adapter position, such as before layout
            // after a data change, so the list is never indexed with -1.
            containerView.address_logo.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener.onDeleteAddress(addresses[adapterPosition]) }
            containerView.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener.onAddressSelected(addresses[adapterPosition]) }
        }

    // One row per address, with no extra leading row.
    override fun getItemCount(): Int = addresses.size

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        addresses[position].run {
            // Every bind disables the delete control, so a long-press state left on a recycled
            // holder does not carry over to another address.
            holder.containerView.address_logo.isEnabled = false
            holder.containerView.address_nickname.text = nickname
            // The nickname view is shown only when the nickname is non-blank; both null and "  "
            // hide it.
            holder.containerView.address_nickname.togglePresence(!nickname.isNullOrBlank())
            holder.containerView.address_mutliline.text = displayText(true)
        }
    }

    inner class AddressViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
