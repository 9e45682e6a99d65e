/*
 * Presents the user's payment methods in a bottom sheet and lets them pick one or ask to add a
 * card. The credit card list reports taps back to this fragment. A selection goes to its own
 * PaymentMethodViewModel, and an add-card request goes to the external listener after the sheet is
 * dismissed. The view model's card list and selected method flow back into the same recycler
 * through two observers.
 */
package com.brasaria.checkout.ui.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.PaymentMethod
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class PaymentMethodDialogFragment : BottomSheetDialogFragment(), CreditCardAdapter.Listener {
    @Inject
    lateinit var viewModelFactory: PaymentMethodViewModelFactory
    @Inject
    lateinit var analytics: Analytics

    private lateinit var viewModel: PaymentMethodViewModel
    var listener: FragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the custom bottom sheet theme takes
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(com.brasaria.checkout.R.layout.payment_method_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.track("Displayed Payment Methods Sheet")
        requireView().findViewById<CreditCardRecyclerView>(com.brasaria.checkout.R.id.payment_method_dialog_credit_card_recycler).creditCardListener = this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment rather than the activity, so this view model lives only as long
        // as the sheet.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PaymentMethodViewModel::class.java)
        // A failed load is only printed, and the list keeps whatever it showed before.
        viewModel.cardsData.observe(this, Observer { result ->
            result.onSuccess { paymentMethods ->
                requireView().findViewById<CreditCardRecyclerView>(com.brasaria.checkout.R.id.payment_method_dialog_credit_card_recycler).setPaymentMethods(paymentMethods)
            }.onFailure {
                it.printStackTrace()
            }
        })
        // A null selection is ignored and leaves the recycler untouched.
        viewModel.selectedPaymentMethod.observe(this, Observer { paymentMethods ->
            paymentMethods
                ?.let { requireView().findViewById<CreditCardRecyclerView>(com.brasaria.checkout.R.id.payment_method_dialog_credit_card_recycler).setSelectedPaymentMethod(it) }
        })
    }

    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod.DisplayPaymentMethod) {
        viewModel.setPaymentMethod(paymentMethod)
    }

    /**
     * Dismisses first, then notifies the listener. With no listener set, the sheet just closes.
     */
    override fun onAddCreditCard() {
        dismissAllowingStateLoss()
        listener?.onAddCreditCard()
    }

    /**
     * Hosts implement this to receive add-card requests. It reuses the adapter's callbacks, though
     * only onAddCreditCard is forwarded here.
     */
    interface FragmentInteractionListener : CreditCardAdapter.Listener

    companion object {
        val TAG: String = PaymentMethodDialogFragment::class.java.simpleName
    }
}
