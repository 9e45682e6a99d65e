/*
 * Lets the user type a voucher code at checkout, checks it through the activity-scoped
 * CheckoutViewModel, and acts on the result. The submit button is enabled only while the input
 * holds non-blank text. A click starts a coroutine in the fragment's lifecycleScope: it swaps the
 * button for a progress bar, sends the trimmed code, then brings the button back. A valid result
 * leaves the screen, or opens a referral success dialog; an invalid one shows an error message
 * chosen by its type. Any exception during the check goes to a shared handler that shows an error
 * dialog and restores the button.
 */
package com.brasaria.checkout.ui.checkout

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.brasaria.checkout.R
import com.brasaria.grapesgo.R as BaseR
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.VoucherCode
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.data.models.isValid
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.ui.ErrorUI
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil

class CreditVoucherCodeFragment : Fragment(), ErrorUI {

    /**
     * Injected in onCreate, so this is usable only from that point on.
     */
    @Inject
    lateinit var analytics: Analytics

    /**
     * Read lazily by the activityViewModels delegate, so the viewModel must not be touched before
     * injection has run in onCreate.
     */
    @Inject
    lateinit var viewModelFactory: CheckoutViewModelFactory

    // Shared with the hosting activity
    internal val viewModel: CheckoutViewModel by activityViewModels<CheckoutViewModel> { viewModelFactory }

    /**
     * Re-evaluates the submit button after every edit. A whitespace-only input such as "   "
     * counts as blank and keeps it disabled. Before the first edit, the button keeps whatever
     * state the layout gives it.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            requireView()
                .findViewById<Button>(R.id.checkout_voucher_submit_btn)
                .isEnabled = (!requireView()
                .findViewById<EditText>(R.id.checkout_voucher_input)
                .text
                .isNullOrBlank())
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Receives exceptions thrown inside the submit coroutine, such as a failing
     * validateVoucherCode. It undoes the loading state set by the click listener so the user can
     * try again.
     */
    internal val voucherCodeExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            showErrorDialog(this, throwable)

            requireView()
                .findViewById<ProgressBar>(R.id.checkout_voucher_loader)
                .run { toggleVisibility(false) }
            requireView()
                .findViewById<Button>(R.id.checkout_voucher_submit_btn)
                .run { toggleVisibility(true) }
        }

    private val submitBtnListener = View.OnClickListener {
        // Runs on the fragment's lifecycleScope, so the request is cancelled with the fragment's
        // lifecycle.
        lifecycleScope.launch(voucherCodeExceptionHandler) {
            requireView()
                .findViewById<ProgressBar>(R.id.checkout_voucher_loader)
                .run { toggleVisibility(true) }
            // Hiding the button while the request runs stops a second submit before the first has
            // finished.
            requireView()
                .findViewById<Button>(R.id.checkout_voucher_submit_btn)
                .run { toggleVisibility(false) }
            // Surrounding spaces are dropped, so " ABC12 " is sent as "ABC12".
            val voucherCode = requireView()
                .findViewById<EditText>(R.id.checkout_voucher_input)
                .text
                .toString()
                .trim()
            // Suspends here, so the loader stays visible until the view model returns a result.
            val voucherCodeResult = viewModel.validateVoucherCode(voucherCode)

            // The loading state is reset before branching, so both outcomes leave the button
            // visible again.
            requireView()
                .findViewById<ProgressBar>(R.id.checkout_voucher_loader)
                .run { toggleVisibility(false) }
            requireView()
                .findViewById<Button>(R.id.checkout_voucher_submit_btn)
                .run { toggleVisibility(true) }

            if (voucherCodeResult.isValid()) {
                onSuccessfulVoucherRedemption(voucherCodeResult)
            } else {
                showVoucherFailedDialog(voucherCodeResult)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must happen before super.onCreate, so the injected fields are set before any
        // restored state or view work uses them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.credit_voucher_code_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.VoucherCodeEditor)
        // Asks for window insets to be dispatched again to the new view hierarchy.
        ViewCompat.requestApplyInsets(view)
        setupToolbar()
        // Posted so that the keyboard request runs after the view is attached and laid out.
        view.post { UIUtil.showKeyboard(context, requireView().findViewById<EditText>(R.id.checkout_voucher_input)) }
        requireView().findViewById<Button>(R.id.checkout_voucher_submit_btn).setOnClickListener(submitBtnListener)
        requireView().findViewById<EditText>(R.id.checkout_voucher_input).addTextChangedListener(textWatcher)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the soft keyboard that onViewCreated opened, while the view can still be reached.
        UIUtil.hideKeyboard(context, requireView().findViewById<EditText>(R.id.checkout_voucher_input))
    }

    /**
     * Sets a styled title with the given font span, and makes the navigation icon pop back up the
     * navigation stack.
     */
    private fun setupToolbar() {
        val title = SpannableStringBuilder(getString(R.string.credit_voucher_code_fragment_title))
        title.applyTypefaceSpan(requireContext(), BaseR.font.campton_semi_bold)

        requireView().findViewById<Toolbar>(R.id.checkout_voucher_toolbar).title = title

        requireView().findViewById<Toolbar>(R.id.checkout_voucher_toolbar).setNavigationOnClickListener {
            findNavController().navigateUp()
        }
    }

    @VisibleForTesting
    internal fun showVoucherFailedDialog(voucherCode: VoucherCode) {

        val title = getString(BaseR.string.checkout_voucher_failed_dialog_title)
        // The type is matched exactly, as a case-sensitive string. "invalid", null and any unknown
        // type all fall back to the generic failure body. For example, "voucher_used" selects the
        // used-voucher message.
        val body = getString(
            when (voucherCode.type) {
                "voucher_expired" -> BaseR.string.checkout_voucher_error_expired_body
                "voucher_used" -> BaseR.string.checkout_voucher_error_used_body
                "already_placed_first_order" -> BaseR.string.checkout_voucher_error_first_order_body
                "voucher_from_own_refferral" -> BaseR.string.checkout_voucher_error_own_referral_body
                "invalid_products" -> BaseR.string.checkout_voucher_error_invalid_product_body
                "invalid_user" -> BaseR.string.checkout_voucher_error_invalid_user_body
                "referral_code_not_found" -> BaseR.string.checkout_voucher_error_exist_body
                "invalid" -> BaseR.string.checkout_voucher_failed_dialog_body
                else -> BaseR.string.checkout_voucher_failed_dialog_body
            }
        )
        showCustomErrorDialog(
            fragment = this,
            title = title,
            body = body
        )
    }

    @VisibleForTesting
    internal fun onSuccessfulVoucherRedemption(voucherCode: VoucherCode) {

        // Logs the redeemed code before navigating away.
        analytics.track("Redeemed Voucher Code", mapOf("voucher_code" to voucherCode.code))

        // Every type other than "referral_code", including null, simply returns to the previous
        // screen.
        if (voucherCode.type != "referral_code") {
            findNavController().navigateUp()
        } else {
            // Passes both amounts under keys read from string resources. Amounts that are null are
            // passed as null values, not left out.
            findNavController().navigate(
                R.id.action_voucherFragment_to_successfulReferralCodeRedemptionDialog,
                bundleOf(
                    getString(BaseR.string.key_referral_total_amount) to voucherCode.totalValue?.format(),
                    getString(BaseR.string.key_referral_per_order_amount) to voucherCode.valuePerOrder?.format()
                )
            )
        }
    }
}
