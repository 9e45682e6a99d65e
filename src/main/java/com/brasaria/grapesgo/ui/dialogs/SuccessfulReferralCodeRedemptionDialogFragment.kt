/*
 * Shows a full-screen, non-cancelable dialog after a referral code is redeemed, filling its body
 * and footer from argument strings whose keys are string resources. The host context is cast to
 * FragmentInteractionListener in onAttach. Tapping done swaps the button for a loader and notifies
 * that listener; the fragment itself never dismisses. Injection in onCreate must come before
 * onViewCreated, which uses analytics to track the screen.
 */
package com.brasaria.grapesgo.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.ext.applyColorSpan
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ext.toggleVisibility

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class SuccessfulReferralCodeRedemptionDialogFragment : DialogFragment() {

    /**
     * Implemented by the hosting context, which decides what happens once the user finishes with
     * the dialog.
     */
    interface FragmentInteractionListener {
        fun onDoneWithReferralCodeRedemptionDialog()
    }

    @Inject
    lateinit var analytics: Analytics

    private lateinit var listener: FragmentInteractionListener

    /**
     * The button is hidden before the listener is called, so the user cannot tap it again while
     * the host reacts and only the loader stays visible.
     */
    private val doneBtnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            requireView().findViewById<Button>(R.id.successful_redeem_done_btn).toggleVisibility(false)
            requireView().findViewById<ProgressBar>(R.id.successful_redeem_loader).toggleVisibility(true)
            listener.onDoneWithReferralCodeRedemptionDialog()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A context that does not implement the interface only logs the stack trace here, leaving
        // listener unset.
        try {
            listener = context as FragmentInteractionListener
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills the injected fields, analytics included, before any view callback reads them.
        AndroidSupportInjection.inject(this)

        super.onCreate(savedInstanceState)
        // A non-cancelable dialog ignores the back button and taps outside it, so done is the only
        // way forward.
        isCancelable = false // to make this dialog unclosable

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before the superclass builds the dialog, or the fullscreen theme
        // is not used.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullscreenDialogTheme)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.successful_referral_code_redemption_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.ReferralCodeRedeemed)

        // With no arguments, or a key that is missing, the matching text keeps whatever the layout
        // holds.
        arguments?.let {
            val referralTotalAmount: String? = it.getString(getString(R.string.key_referral_total_amount))
            referralTotalAmount?.let {
                configBodyText(it)
            }

            val amountPerReferral = it.getString(getString(R.string.key_referral_per_order_amount))
            amountPerReferral?.let {
                configFooterText(it)
            }
        }

        requireView().findViewById<Button>(R.id.successful_redeem_done_btn).setOnClickListener(doneBtnClickListener)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, when the dialog window exists, to stretch it over the whole screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun configBodyText(referralTotalAmount: String) {
        val text = getString(R.string.successful_redeem_body, referralTotalAmount)

        // Both spans cover the first place the amount appears in the formatted text; e.g. "$10"
        // inside "You got $10!" spans indices 8 to 11.
        SpannableStringBuilder(text).apply {
            applyTypefaceSpan(requireContext(), R.font.campton_bold, indexOf(referralTotalAmount),
                    indexOf(referralTotalAmount) + referralTotalAmount.length)

            applyColorSpan(requireContext(), android.R.color.black, indexOf(referralTotalAmount),
                    indexOf(referralTotalAmount) + referralTotalAmount.length)

            requireView().findViewById<TextView>(R.id.successful_redeem_body).text = this
        }
    }

    private fun configFooterText(amountPerOrder: String) {
        val text = getString(R.string.successful_redeem_footer, amountPerOrder)
        requireView().findViewById<TextView>(R.id.successful_redeem_footer).text = text
    }
}
