/*
 * Sign-up step where the user may enter a referral code: typing enables the finish button, finish
 * validates the trimmed code through the view model in a view-lifecycle coroutine, and skip ends
 * the host activity with RESULT_OK. While validation runs, configUiForState hides both buttons and
 * shows the loader. It restores them when a result returns, or when the exception handler catches
 * a failure. A result of type "referral_code" is tracked and opens a success dialog with formatted
 * amounts; any other type is mapped to a message shown in a custom error dialog.
 */
package com.brasaria.auth.ui.auth

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.brasaria.auth.R
import com.brasaria.grapesgo.R as BaseR
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.VoucherCode
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.ui.ErrorUI
import com.brasaria.grapesgo.ui.ViewState
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_promo_code.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class PromoCodeFragment : Fragment(), ErrorUI {

    @Inject
    lateinit var viewModelFactory: PromoCodeViewModelFactory

    /**
     * Created lazily on first access in validatePromoCode, by which time injection has filled
     * viewModelFactory.
     */
    private val viewModel by viewModels<PromoCodeViewModel> { viewModelFactory }

    @Inject
    lateinit var analytics: Analytics

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are ready before
        // onViewCreated reads analytics.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_promo_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.SignUpReferralCode)
        // After the first edit, the finish button's enabled state comes only from this watcher.
        // Before that, it keeps whatever state the layout gives it.
        promo_code_input.addTextChangedListener(textWatcher)
        promo_code_finish_btn.setOnClickListener(finishBtnClickListener)
        promo_code_skip_btn.setOnClickListener(skipBtnClickListener)

    }

    /**
     * Does nothing if the fragment is detached. RESULT_OK tells the activity's caller that the
     * auth flow completed.
     */
    private fun finishAuthProcess() {
        activity?.let {
            it.setResult(Activity.RESULT_OK)
            it.finish()
        }
    }

    private val finishBtnClickListener: View.OnClickListener = View.OnClickListener {
        // Tied to the view lifecycle, so validation is cancelled when the view is destroyed.
        // Failures from validatePromoCode go to the handler instead of crashing.
        viewLifecycleOwner.lifecycleScope.launch(promoCodeValidationExceptionHandler) {
            configUiForState(ViewState.LOADING)
            with(validatePromoCode()) {
                configUiForState(ViewState.DEFAULT)
                // Only the exact type "referral_code" counts as success. Every other type,
                // including unknown ones, goes to the failure dialog.
                if (type == "referral_code") {
                    onSuccessfulVoucherRedemption(this)
                } else showVoucherFailedDialog(this)
            }
        }
    }

    private suspend fun validatePromoCode(): VoucherCode {
        // Surrounding whitespace is dropped, so " ABC " is sent as "ABC".
        val code = promo_code_input.text.toString().trim()
        return viewModel.validatePromoCode(code)
    }

    /**
     * Resets the buttons so the user can retry or skip after an error.
     */
    private val promoCodeValidationExceptionHandler = CoroutineExceptionHandler { _, exception ->
        configUiForState(ViewState.DEFAULT)
        showErrorDialog(this, exception)
    }

    private val skipBtnClickListener: View.OnClickListener = View.OnClickListener {
        // Hides the buttons before finishing so they can't be tapped again while the activity
        // closes.
        configUiForState(ViewState.LOADING)
        finishAuthProcess()
    }

    private fun configUiForState(state: ViewState) {
        // Any other ViewState leaves the views unchanged.
        when (state) {
            ViewState.LOADING -> {
                promo_code_finish_btn.toggleVisibility(false)
                promo_code_skip_btn.toggleVisibility(false)
                promo_code_loader.toggleVisibility(true)
            }

            ViewState.DEFAULT -> {
                promo_code_finish_btn.toggleVisibility(true)
                promo_code_skip_btn.toggleVisibility(true)
                promo_code_loader.toggleVisibility(false)
            }

            else -> Unit
        }
    }

    private fun showVoucherFailedDialog(voucherCode: VoucherCode) {
        // Unlisted types fall back to the same generic body as "invalid".
        val button2Resource = when (voucherCode.type) {
            "voucher_from_own_refferral" -> BaseR.string.checkout_voucher_error_own_referral_body
            "already_placed_first_order" -> BaseR.string.checkout_voucher_error_first_order_body
            "voucher_used" -> BaseR.string.checkout_voucher_error_used_body
            "invalid_user" -> BaseR.string.checkout_voucher_error_invalid_user_body
            "invalid_products" -> BaseR.string.checkout_voucher_error_invalid_product_body
            "referral_code_not_found" -> BaseR.string.checkout_voucher_error_exist_body
            "invalid" -> BaseR.string.checkout_voucher_failed_dialog_body
            "voucher_expired" -> BaseR.string.checkout_voucher_error_expired_body
            else -> BaseR.string.checkout_voucher_failed_dialog_body
        }

        showCustomErrorDialog(
                this,
                getString(BaseR.string.checkout_voucher_failed_dialog_title),
                getString(button2Resource)
        )
    }

    private fun onSuccessfulVoucherRedemption(voucherCode: VoucherCode) {
        // The event records only the redeemed code.
        analytics.track("Redeemed Referral Code", mapOf(
                "voucher_code" to voucherCode.code
        ))

        // Bundle keys come from string resources, so the dialog must read them through the same
        // resources. An amount is null in the bundle when the voucher lacks it.
        NavHostFragment.findNavController(this).navigate(
                R.id.action_promoCodeFragment_to_successfulReferralCodeRedemptionDialog, bundleOf(
                getString(BaseR.string.key_referral_total_amount) to voucherCode.totalValue?.format(),
                getString(BaseR.string.key_referral_per_order_amount) to voucherCode.valuePerOrder?.format()
        ))
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Reads the input field rather than s. Whitespace-only text keeps the button disabled.
            promo_code_finish_btn.isEnabled = !promo_code_input.text.isBlank()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}
