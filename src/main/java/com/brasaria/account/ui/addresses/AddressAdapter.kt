/*
 * Lists address search results beneath a fixed first row for entering an address by hand. Row 0
 * gets the manual-entry layout and reports a null selection when tapped. Every later row maps to
 * addresses[position - 1]. Assigning a new list redraws all rows.
 */
package com.brasaria.account.ui.addresses

import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.account.R
import com.brasaria.grapesgo.interfaces.AddressSearchResult

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.address.view.*

class AddressAdapter(private val itemClickListener: AddressListener) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    // View type codes returned by getItemViewType and read back in onCreateViewHolder to pick the
    // layout.
    companion object {
        const val TYPE_ADDRESS = 0
        const val TYPE_ADD_MANUAL_ADDRESS = 1
    }

    // Each assignment calls notifyDataSetChanged, so every visible row is rebound.
    var addresses: List<AddressSearchResult> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        return if (viewType == TYPE_ADD_MANUAL_ADDRESS) {
            AddressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.add_manual_address, parent, false))
        } else {
            AddressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.address, parent, false))
        }.apply {
            // The viewType is captured when the holder is created, so its click always reports the
            // same kind: tapping row 3 reports addresses[2], while the manual row reports null.
            containerView.setOnClickListener { itemClickListener.onAddressSelected(if (viewType == TYPE_ADDRESS) addresses[adapterPosition - 1] else null) }
        }
    }

    // The first row is the manual address entry, so results are shifted by one
    override fun getItemCount(): Int = if (addresses.isEmpty()) 0 else addresses.size + 1

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // Position 0 is the static manual-entry row and has no result to bind.
        if (position < 1)
            return

        addresses[position - 1].run {
            // The row text comes from getFullText, given a span coloured with the text1 resource.
            holder.containerView.address.text = getFullText(ForegroundColorSpan(ContextCompat.getColor(holder.containerView.address.context, com.brasaria.grapesgo.R.color.text1)))
        }
    }

    // For example, position 0 yields TYPE_ADD_MANUAL_ADDRESS and position 1 yields TYPE_ADDRESS,
    // which shows addresses[0].
    override fun getItemViewType(position: Int): Int =
            if (position == 0) {
                TYPE_ADD_MANUAL_ADDRESS
            } else {
                TYPE_ADDRESS
            }

    class AddressViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
