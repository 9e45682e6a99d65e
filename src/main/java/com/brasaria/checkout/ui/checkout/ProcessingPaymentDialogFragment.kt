package com.brasaria.checkout.ui.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.brasaria.checkout.R

/**
 * Blocking dialog shown while CheckoutActivity creates an order and hands the payment on. The
 * activity dismisses it when the order succeeds, fails or goes to WeChat Pay.
 */
class ProcessingPaymentDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_fragment_processing_payment, container, false)

    companion object {
        val TAG: String = ProcessingPaymentDialogFragment::class.java.simpleName
    }
}
