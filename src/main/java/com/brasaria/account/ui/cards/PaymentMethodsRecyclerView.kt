/*
 * A vertical RecyclerView that lists payment methods through its own PaymentMethodAdapter. It
 * registers itself with that adapter as the listener and forwards delete requests to an optional
 * delegate. All three constructors do the same setup: they install the adapter, a vertical
 * LinearLayoutManager and a divider decoration. Callers supply data through setPaymentMethods,
 * which replaces the adapter's list.
 */
package com.brasaria.account.ui.cards

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.PaymentMethod

class PaymentMethodsRecyclerView : RecyclerView, PaymentMethodAdapter.Listener {

    /**
     * Receives delete events forwarded from the adapter; while it is null, a delete tapped in the
     * list is dropped.
     */
    var delegate: PaymentMethodAdapter.Listener? = null

    constructor(context: Context) : super(context) {
        adapter = PaymentMethodAdapter(this)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // If the divider drawable cannot be resolved, the decoration keeps the divider it was
        // created with.
        ContextCompat.getDrawable(context, R.drawable.default_item_divider)?.let {
            decoration.setDrawable(it)
        }
        addItemDecoration(decoration)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        adapter = PaymentMethodAdapter(this)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(context, R.drawable.default_item_divider)?.let {
            decoration.setDrawable(it)
        }
        addItemDecoration(decoration)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        adapter = PaymentMethodAdapter(this)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(context, R.drawable.default_item_divider)?.let {
            decoration.setDrawable(it)
        }
        addItemDecoration(decoration)
    }

    /**
     * The adapter decides how the new list is redrawn; this view only hands the list over.
     */
    fun setPaymentMethods(methods: List<PaymentMethod.DisplayPaymentMethod>) {
        adapter.methods = methods
    }

    /**
     * The narrowed return type gives callers the adapter's own members without a cast. The cast
     * holds because every constructor installs a PaymentMethodAdapter.
     */
    override fun getAdapter(): PaymentMethodAdapter {
        return super.getAdapter() as PaymentMethodAdapter
    }

    override fun onDeletePaymentMethod(method: PaymentMethod.DisplayPaymentMethod) {
        delegate?.onDeletePaymentMethod(method)
    }
}
