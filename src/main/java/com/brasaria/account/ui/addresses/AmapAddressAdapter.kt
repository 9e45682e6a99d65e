/*
 * Shows address search results in a list and passes a tapped result to the listener given at
 * construction. Assigning the addresses list redraws every row. getItemViewType decides for each
 * position whether a row uses the featured layout, and onCreateViewHolder inflates and
 * onBindViewHolder fills that layout. Featured rows also start a background job that builds a
 * static-map request from the result's postal coordinates and loads it with Glide on the main
 * thread. The job is kept on the holder, so a rebind or a recycle cancels it before another
 * starts.
 */
package com.brasaria.account.ui.addresses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brasaria.account.R
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.interfaces.AddressSearchResult
import com.brasaria.grapesgo.media.GlideApp

import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Rows bound to a listener that receives the chosen result, the featured row included.
 */
class AmapAddressAdapter(private val itemClickListener: AddressListener) :
    RecyclerView.Adapter<AmapAddressAdapter.AddressViewHolder>() {

    companion object {
        const val TYPE_FEATURED_ADDRESS = 0
        const val TYPE_ADDRESS = 1
    }

    /**
     * Setting this list redraws all rows, and both click handling and binding index into whatever
     * list is current at that moment.
     */
    var addresses: List<AddressSearchResult> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * This adapter expects the featured address to always be in position 0
     */
    override fun getItemViewType(position: Int) =
        // provider 0 is the Amap provider
        if (position == 0 && addresses[position].addressProvider() == 0)
            /**
             * Only position 0 can be featured, so a provider-0 result at position 3, for example,
             * still gets the plain layout.
             */
            TYPE_FEATURED_ADDRESS
        else TYPE_ADDRESS

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view = if (viewType == TYPE_FEATURED_ADDRESS)
            LayoutInflater.from(parent.context).inflate(R.layout.item_featured_amap_search_result, parent, false)
        else
            LayoutInflater.from(parent.context).inflate(R.layout.item_amap_search_result, parent, false)

        val viewHolder = AddressViewHolder(view)
        // The listener is set once per holder and reads the position at click time, so it follows
        // later rebinds. Clicks made while the holder has no adapter position are ignored.
        viewHolder.containerView.setOnClickListener {
            val position = viewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                itemClickListener.onAddressSelected(addresses[position])
            }
        }
        return viewHolder
    }

    override fun getItemCount() = addresses.size

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address = addresses[position]
        when (getItemViewType(position)) {
            TYPE_FEATURED_ADDRESS -> {
                // Featured views sit inside the item_featured_result container, so each lookup
                // goes through that container first.
                holder.containerView.findViewById<View>(R.id.item_featured_result)
                    .findViewById<ImageView>(R.id.item_result_icon_imageView).isSelected = position == 0
                holder.containerView.findViewById<View>(R.id.item_featured_result)
                    .findViewById<TextView>(R.id.item_resultTitle_textView).text = address.title
                holder.containerView.findViewById<View>(R.id.item_featured_result)
                    .findViewById<TextView>(R.id.item_resultAddress_textView).text = address.getFullText(null)
                holder.containerView.findViewById<View>(R.id.item_featured_result)
                    .findViewById<TextView>(R.id.item_resultAddressDistance_textView).apply {
                        text = context.getString(R.string.all_distance_metres, address.distance)
                    }.toggleVisibility(true)

                // Cancelling the earlier job stops a slow load for a previous result from landing
                // on this holder after it has been rebound.
                holder.mapJob?.cancel()
                // The request is built off the main thread, and the Glide call is switched to
                // Dispatchers.Main because it touches views.
                holder.mapJob = GlobalScope.launch(globalExceptionHandler) {
                    val pa = address.toPostalAddress()
                    // Coordinates are sent longitude first, then latitude, with a fixed zoom of 14
                    // and the key read from a string resource.
                    val staticMapUri = "https://restapi.amap.com/v3/staticmap?" +
                            "location=${pa.longitude()},${pa.latitude()}" +
                            "&zoom=14" +
                            "&key=${holder.containerView.context.getString(R.string.api_key_amap_web_services)}"
                    withContext(Dispatchers.Main) {
                        GlideApp.with(holder.containerView)
                            .load(staticMapUri)
                            .into(holder.containerView.findViewById<ImageView>(R.id.item_featured_amap_result_map))
                    }
                }
            }
            TYPE_ADDRESS -> {
                holder.containerView.findViewById<TextView>(R.id.item_resultTitle_textView).text = address.title
                holder.containerView.findViewById<TextView>(R.id.item_resultAddress_textView).text =
                    address.getFullText(null)
                // Plain rows show the distance only when the provider is 0, while featured rows
                // always show it.
                holder.containerView.findViewById<TextView>(R.id.item_resultAddressDistance_textView).apply {
                    text = context.getString(R.string.all_distance_metres, address.distance)
                }.toggleVisibility(address.addressProvider() == 0)
            }
        }
    }

    /**
     * Cancelling here stops a map load for a holder that is leaving the screen, and clearing the
     * field lets the next bind start fresh.
     */
    override fun onViewRecycled(holder: AddressViewHolder) {
        holder.mapJob?.cancel()
        holder.mapJob = null
        super.onViewRecycled(holder)
    }

    class AddressViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Map load for the featured row that is currently bound, or null if there is none.
         */
        var mapJob: Job? = null
    }
}
