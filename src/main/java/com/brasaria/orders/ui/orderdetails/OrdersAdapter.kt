/*
 * Shows a paged list of orders as RecyclerView rows, each with an OrderCardView bound to one order
 * and to the shared click listener. Order.DIFF_UTIL decides which rows change when a new paged
 * list arrives.
 */
package com.brasaria.orders.ui.orderdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.account.R
import com.brasaria.grapesgo.data.models.Order
import kotlinx.android.extensions.LayoutContainer

class OrdersAdapter(private val listener: Listener) : PagedListAdapter<Order, OrdersAdapter.OrderViewHolder>(Order.DIFF_UTIL) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_order, parent, false)
        return OrderViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // getItem returns null for a placeholder that is not yet loaded, and that row is then left
        // unbound.
        holder.containerView.findViewById<OrderCardView>(R.id.order_card).bindOrder(getItem(position) ?: return, listener)
    }

    inner class OrderViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

    /**
     * Hosts implement this to receive the card's click callbacks.
     */
    interface Listener : OrderCardView.OrderCardClickListener
}
