/*
 * A RecyclerView that always installs its own OrderItemAdapter in a vertical list, so callers hand
 * over items through setOrderItems.
 */
package com.brasaria.orders.ui.orderdetails

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.data.models.Order

class OrderItemRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    /**
     * The cast throws if an adapter of another type is set later.
     */
    override fun getAdapter() = super.getAdapter() as OrderItemAdapter

    init {
        setAdapter(OrderItemAdapter())
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    fun setOrderItems(orderItems: List<Order.Item>) { adapter.orderItems = orderItems }
}
