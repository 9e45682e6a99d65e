/*
 * A horizontal RecyclerView that creates and owns its CreditCardAdapter. Callers only pass in the
 * method list and the selection, and they receive events through creditCardListener. Every
 * constructor installs the same adapter, horizontal layout and spacing decoration. The view
 * registers itself as the adapter's listener and relays each event onward.
 */
package com.brasaria.checkout.ui.checkout

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.ui.LinearSpacingItemDecoration

class CreditCardRecyclerView : RecyclerView, CreditCardAdapter.Listener {

    /**
     * All three constructors repeat the same setup, so any change must be made to each. Inflation
     * from XML goes through the attrs constructors.
     */
    constructor(context: Context) : super(context) {
        // getDimension returns pixels as a float, and toInt below truncates any fraction.
        val spacing = context.resources.getDimension(R.dimen.medium)
        adapter = CreditCardAdapter(this)
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        addItemDecoration(LinearSpacingItemDecoration(spacing.toInt(), orientation = HORIZONTAL))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val spacing = context.resources.getDimension(R.dimen.medium)
        adapter = CreditCardAdapter(this)
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        addItemDecoration(LinearSpacingItemDecoration(spacing.toInt(), orientation = HORIZONTAL))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val spacing = context.resources.getDimension(R.dimen.medium)
        adapter = CreditCardAdapter(this)
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        addItemDecoration(LinearSpacingItemDecoration(spacing.toInt(), orientation = HORIZONTAL))
    }

    /**
     * Events arriving while this is null are dropped.
     */
    var creditCardListener: CreditCardAdapter.Listener? = null

    /**
     * The cast holds only while the adapter set in the constructor has not been replaced; another
     * adapter type would throw ClassCastException.
     */
    fun setPaymentMethods(paymentMethods: List<PaymentMethod.DisplayPaymentMethod>) {
        (adapter as CreditCardAdapter).paymentMethods = paymentMethods
    }

    fun setSelectedPaymentMethod(method: PaymentMethod) {
        (adapter as CreditCardAdapter).selectedPaymentMethod = method
    }

    override fun onAddCreditCard() {
        creditCardListener?.onAddCreditCard()
    }

    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod.DisplayPaymentMethod) {
        creditCardListener?.onPaymentMethodSelected(paymentMethod)
    }
}
