/*
 * A RecyclerView that configures itself with an OrdersAdapter, a vertical linear layout and 16dp
 * item spacing, and relays every adapter row action to an optional delegate. Data comes in through
 * setOrders as a PagedList. User actions go from the adapter to this view and then to the
 * delegate, which OrdersFragment sets to itself.
 */
package com.brasaria.orders.ui.orderdetails

import android.content.Context
import android.util.AttributeSet

import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.ext.dpToPx
import com.brasaria.grapesgo.ui.LinearSpacingItemDecoration

class OrdersRecyclerView : RecyclerView, OrdersAdapter.Listener {

    /**
     * Stays null until a host assigns it, and while it is null every forwarded action is silently
     * dropped.
     */
    var delegate: OrdersAdapter.Listener? = null

    /**
     * All three constructors repeat the same setup, so the view is configured the same way whether
     * it is created in code or inflated from XML.
     */
    constructor(context: Context) : super(context) {
        adapter = OrdersAdapter(this)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        addItemDecoration(LinearSpacingItemDecoration(dpToPx(16)))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        adapter = OrdersAdapter(this)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        addItemDecoration(LinearSpacingItemDecoration(dpToPx(16)))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context,
            attrs,
            defStyle
    ) {
        adapter = OrdersAdapter(this)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        addItemDecoration(LinearSpacingItemDecoration(dpToPx(16)))
    }

    override fun getAdapter(): OrdersAdapter {
        // The cast holds for the adapter set in the constructors, but it throws ClassCastException
        // if a different adapter type is assigned later.
        return super.getAdapter() as OrdersAdapter
    }

    fun setOrders(orders: PagedList<Order>) {
        // Replaces the adapter's current paged list with the given one.
        adapter.submitList(orders)
    }

    override fun reorder(order: Order) {
        delegate?.reorder(order)
    }

    override fun viewReceipt(order: Order) {
        delegate?.viewReceipt(order)
    }

    override fun getHelp(order: Order) {
        delegate?.getHelp(order)
    }

    override fun reschedule(order: Order) {
        delegate?.reschedule(order)
    }

    override fun rateWines() {
        delegate?.rateWines()
    }

    override fun trackOrder(order: Order) {
        delegate?.trackOrder(order)
    }
}
