/*
 * Shows a bottom sheet that breaks down the account, referral and total credits used on the order,
 * taken from the checkout view model that is scoped to the host activity. onCreate injects the
 * factory and onViewCreated wires the dismiss button. onActivityCreated then attaches the
 * observer, and each breakdown it emits rewrites the sheet's text views.
 */
package com.brasaria.checkout.ui.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasaria.checkout.R
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.data.repositories.requests.models.StockAvailability
import com.brasaria.grapesgo.ext.togglePresence
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class CreditsBreakdownDialogFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: CheckoutViewModelFactory

    /**
     * Scoped to the host activity, so this sheet shares the CheckoutViewModel that other fragments
     * of that activity get through activityViewModels. The lazy delegate needs viewModelFactory
     * injected before it is first read.
     */
    private val viewModel: CheckoutViewModel by activityViewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the factory is in place before any later lifecycle step
        // reads the view model.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_fragment_credits_breakdown,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.credits_breakdown_dismiss_btn)
            .setOnClickListener {
                dismissAllowingStateLoss()
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to the view lifecycle, so the observer stops when the view is destroyed and the
        // requireView calls inside it find a view.
        viewModel.creditsBreakdown.observe(viewLifecycleOwner, breakdownObserver)
    }

    private val breakdownObserver =
        Observer<StockAvailability.Meta.CreditsSummary.CreditsBreakdown> { creditsBreakdown ->
            requireView().findViewById<TextView>(R.id.credits_breakdown_account_credits)
                .text = creditsBreakdown.usedAccountCredits.format()
            requireView().findViewById<TextView>(R.id.credits_breakdown_referral_credits).text =
                creditsBreakdown.usedReferralCredits.format()
            requireView().findViewById<TextView>(R.id.credits_breakdown_total_credits)
                .text = creditsBreakdown.usedTotalCredits.format()
            requireView().findViewById<TextView>(R.id.credits_breakdown_referral_credits_helper)
                .apply {
                    // The plural count is also the format argument. With usesCount 3, the quantity
                    // string picks the form for 3 and inserts 3 into it.
                    text = getString(
                        R.string.credits_breakdown_referral_credits_desc,
                        creditsBreakdown.referralCredits.amount.format(),
                        resources.getQuantityString(
                            com.brasaria.grapesgo.R.plurals.numberOfOrders,
                            creditsBreakdown.referralCredits.usesCount,
                            creditsBreakdown.referralCredits.usesCount
                        )
                    )
                    // The helper stays present only while some referral credit was used. A
                    // usedReferralCredits value of 0 removes it.
                    togglePresence(creditsBreakdown.usedReferralCredits.value > 0)
                }

        }
}
