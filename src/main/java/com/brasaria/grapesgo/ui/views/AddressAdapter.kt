/*
 * Adapts a list of Address values into rows of a RecyclerView, each inflated from
 * recycler_address. Replacing either the list or the delivery address redraws every row, and each
 * bind shows an icon on the row whose id matches the delivery address. A row click looks up the
 * address at the holder's current position and hands it to the Listener given at construction.
 */
package com.brasaria.grapesgo.ui.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.displayText
import com.brasaria.grapesgo.ext.togglePresence

import kotlinx.android.extensions.LayoutContainer

import timber.log.Timber

class AddressAdapter(private val listener: AddressAdapter.Listener) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {
    var addresses: List<Address> = emptyList()
        set(value) {
            field = value
            // Redraws all rows, because no comparison is made between the old and new lists.
            notifyDataSetChanged()
        }

    var deliveryAddress: Address? = null
        set(value) {
            field = value
            Timber.d("Set delivery address: $deliveryAddress")
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_address, parent, false)
        return AddressViewHolder(view).apply {
            containerView.setOnClickListener {
                // The position is read at click time, so a row that has been removed or is waiting
                // for layout reports NO_POSITION, and the click is dropped instead of indexing the
                // list with -1.
                if (RecyclerView.NO_POSITION != adapterPosition) {
                    listener.onAddressSelected(addresses[adapterPosition])
                }
            }
        }
    }

    override fun getItemCount(): Int = addresses.size

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        if (RecyclerView.NO_POSITION == position) {
            return
        }

        val address = addresses[position]

        holder.containerView.findViewById<TextView>(R.id.address_adapter_nickname).text = address.nickname

        // Passes false for a null, empty or whitespace-only nickname and true otherwise.
        holder.containerView.findViewById<TextView>(R.id.address_adapter_nickname).togglePresence(address.nickname?.isNotBlank() ?: false)

        holder.containerView.findViewById<TextView>(R.id.address_adapter_address).text = address.displayText(true)

        // Matched by id rather than by object, so a separate instance of the same address still
        // shows the selected icon.
        holder.containerView.findViewById<ImageView>(R.id.address_adapter_selected_address_icon).visibility = if (deliveryAddress?.id == address.id) View.VISIBLE else View.GONE
    }

    interface Listener {
        fun onAddressSelected(address: Address)
    }

    class AddressViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
