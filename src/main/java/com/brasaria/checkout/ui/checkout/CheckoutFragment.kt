/*
 * Drives the checkout screen by binding the activity-scoped checkout view model's LiveData to a
 * recycler, fee and total labels, a payment bottom sheet and a WeChat Pay button. onViewCreated
 * wires the click listeners, and onActivityCreated creates the WeChat API handle and registers
 * every observer against the view lifecycle. The app mode, delivery time, address, line item and
 * voucher observers each re-run checkAvailability. That method keeps only the newest availability
 * coroutine alive, and sends failures to a handler that shows either a basket-updated dialog or a
 * retry panel. Placing an order is handed to the host activity through CreateOrderListener.
 */
package com.brasaria.checkout.ui.checkout

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.brasaria.checkout.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.AppMode
import com.brasaria.grapesgo.data.models.Checkout
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.VoucherCode
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.data.repositories.requests.models.StockAvailability
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.network.models.PaymentResponse
import com.brasaria.grapesgo.ui.ErrorUI
import com.brasaria.grapesgo.ui.dialogs.DeliveryTimesDialogFragment
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dagger.android.support.AndroidSupportInjection
import java.text.NumberFormat
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Implements ErrorUI, whose showCustomErrorDialog and showErrorToast are the error surfaces used
 * below.
 */
class CheckoutFragment : Fragment(), ErrorUI {
    @Inject
    lateinit var viewModelFactory: CheckoutViewModelFactory
    @Inject
    lateinit var analytics: Analytics

    /**
     * Scoped to the host activity, so its state outlives this fragment's view. The injected
     * factory must be set before first access, which onCreate guarantees.
     */
    private val viewModel: CheckoutViewModel by activityViewModels { viewModelFactory }

    /**
     * Assigned in onActivityCreated and read only by wechatPayClickListener.
     */
    private lateinit var api: IWXAPI
    /**
     * Holds the most recent availability coroutine. It is lateinit because no job exists until the
     * first observer calls checkAvailability.
     */
    private lateinit var availabilityJob: Job

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory and analytics are set before
        // anything can touch viewModel.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.checkout_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.Checkout)

        configActionBar()

        // The listener properties are initialised when the fragment is constructed, so they
        // already exist when this wiring runs.
        requireView().findViewById<ImageButton>(R.id.checkout_wechat_pay_btn).setOnClickListener(wechatPayClickListener)

        requireView().findViewById<Button>(R.id.checkout_now_btn).setOnClickListener(checkoutNowClickListener)

        requireView()
                .findViewById<ImageButton>(R.id.checkout_clear_voucher_code_btn)
                .setOnClickListener(clearVoucherCodeBtnListener)

        requireView().findViewById<Button>(R.id.checkout_delivery_options_btn).setOnClickListener(deliveryOptionsClickListener)

        // Opens the credit details dialog directly through the navigation graph action, without
        // going through the view model.
        requireView().findViewById<Button>(R.id.checkout_credit_details_btn).setOnClickListener(
                Navigation.createNavigateOnClickListener(R.id.action_checkoutFragment_to_creditDetailsDialogFragment)
        )

        requireView()
                .findViewById<Button>(R.id.checkout_availability_failed_retry_button)
                .setOnClickListener(retryCheckoutAvailabilityClickListener)
    }

    override fun onPause() {
        super.onPause()

        // Only clear zero qty items if the activity is finishing.
        if (activity?.isFinishing == true) {
            // A configuration change does not finish the activity, so a rotation keeps
            // zero-quantity items. Leaving through the toolbar's back arrow finishes it, so they
            // are cleared then.
            viewModel.clearZeroQtyItemsFromBasket()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WECHAT_PAY_APP_ID")

        // Observers bound to viewLifecycleOwner detach when the view is destroyed. Each fires at
        // once if its LiveData already holds a value, so several can call checkAvailability back
        // to back here. The cancellation in checkAvailability collapses that burst to the last
        // call.
        viewModel.deliveryAddress.observe(viewLifecycleOwner, deliveryAddressObserver)

        viewModel.paymentMethod.observe(viewLifecycleOwner, paymentMethodObserver)

        viewModel.deliveryTime.observe(viewLifecycleOwner, deliveryTimeObserver)

        viewModel.currentUser.observe(viewLifecycleOwner, currentUserObserver)

        viewModel.paymentButtonEnabled.observe(viewLifecycleOwner, payByCardBtnEnabledObserver)

        viewModel.recommendedProducts.observe(viewLifecycleOwner, recommendedProductsObserver)

        viewModel.line.observe(viewLifecycleOwner, lineItemsObserver)

        viewModel.appMode.observe(viewLifecycleOwner, appModeObserver)

        viewModel.subtotal.observe(viewLifecycleOwner, subtotalObserver)

        viewModel.apiBasketResponse.observe(viewLifecycleOwner, apiBasketObserver)

        viewModel.deliveryFee.observe(viewLifecycleOwner, deliveryFeeObserver)

        viewModel.voucherCode.observe(viewLifecycleOwner, voucherCodeObserver)

        viewModel.discount.observe(viewLifecycleOwner, discountObserver)

        viewModel.credit.observe(viewLifecycleOwner, creditObserver)
    }

    /**
     * Needs both an app mode and a signed-in user, so whichever of those two observers fires
     * second is the one that reveals the sheet.
     */
    private fun showPaymentBottomSheet(): Boolean {
        return viewModel.appMode.value != null && viewModel.currentUser.value != null
    }

    /**
     * Missing meta values count as 0.0. For example, with no voucher, a 0.0 voucher discount and
     * 2.5 used credits, the result is true because of the credits.
     */
    private fun showingDiscountSection(): Boolean {
        return viewModel.voucherCode.value != null
                || (viewModel.apiBasketResponse.value?.meta?.appliedVoucherDiscount?.value ?: 0.0) > 0.0
                || (viewModel.apiBasketResponse.value?.meta?.creditsSummary?.creditsBreakdown?.usedTotalCredits?.value ?: 0.0) > 0.0
    }

    private fun checkAvailability() {
        // Cancel the currently running coroutine job (if any) to only keep
        // the latest coroutine (which has the latest values) running
        if (::availabilityJob.isInitialized && availabilityJob.isActive) {
            availabilityJob.cancel()
        }

        // Running in the view lifecycle scope cancels the check when the view is destroyed. The
        // loader is shown and any earlier failure panel hidden before the suspending view model
        // call.
        availabilityJob = viewLifecycleOwner.lifecycleScope.launch(availabilityExceptionHandler) {
            requireView().findViewById<FrameLayout>(R.id.checkout_availability_loader).toggleVisibility(true)
            requireView().findViewById<ConstraintLayout>(R.id.checkout_availability_failed).togglePresence(false)

            // Refresh availability through the view model
            viewModel.checkAvailability()

            // Hide the loader only if this job wasn't cancelled meanwhile
            if (isActive) {
                requireView().findViewById<FrameLayout>(R.id.checkout_availability_loader).toggleVisibility(false)
            }
        }
    }

    /**
     * Cancellation from checkAvailability or from the view lifecycle does not reach this handler,
     * because coroutines treat CancellationException as normal completion.
     */
    private val availabilityExceptionHandler: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()

            // Returns early when the fragment is no longer added, so no view lookup or string
            // resource read happens then.
            if (!isAdded) {
                return
            }

            requireView().findViewById<FrameLayout>(R.id.checkout_availability_loader)?.toggleVisibility(false)

            // BasketUpdatedException is compared as a single shared value and gets a dialog. Every
            // other failure reveals the panel whose retry button calls checkAvailability again.
            if (exception == Checkout.BasketUpdatedException) {
                showCustomErrorDialog(this@CheckoutFragment, getString(R.string.basket_updated_dialog_title), getString(R.string.basket_updated_dialog_body))
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.checkout_availability_failed)?.togglePresence(true)
            }
        }
    }

    private fun configActionBar() {
        // Applies the semi-bold font to the whole title through a typeface span.
        val boldTitle = SpannableStringBuilder(getString(R.string.checkout_fragment_title)).apply { applyTypefaceSpan(requireContext(), com.brasaria.grapesgo.R.font.campton_semi_bold) }
        requireView().findViewById<Toolbar>(R.id.checkout_toolbar).title = boldTitle
        // Finishing the activity here is what lets onPause clear zero-quantity items.
        requireView().findViewById<Toolbar>(R.id.checkout_toolbar).setNavigationOnClickListener {
            this.activity?.finish()
        }
    }

    /**
     * Stops with a toast when the WeChat app is missing. Otherwise the host activity, which must
     * implement CreateOrderListener, starts the order. join only suspends until that job ends, and
     * cancelling this waiting coroutine does not cancel the joined job.
     */
    private val wechatPayClickListener = View.OnClickListener { view ->
        if (!api.isWXAppInstalled()) {
            showErrorToast(view.context, "WeChat is not installed")
            return@OnClickListener
        }

        viewLifecycleOwner.lifecycleScope.launch(globalExceptionHandler) {
            (requireActivity() as CreateOrderListener).processOrder().join()
        }
    }

    /**
     * This button's container is shown only to signed-out users, and it sends them to the auth
     * activity with is_log_in set to false.
     */
    private val checkoutNowClickListener = View.OnClickListener { view ->
        Navigation.findNavController(view).navigate(R.id.action_checkoutActivity_to_authActivity, bundleOf("is_log_in" to false))
    }

    private val clearVoucherCodeBtnListener = View.OnClickListener {
        viewModel.clearVoucherCode()
    }

    /**
     * fragmentManager is nullable, and when it is null the click does nothing.
     */
    private val deliveryOptionsClickListener = View.OnClickListener {
        fragmentManager?.let {
            DeliveryTimesDialogFragment()
                    .show(it, DeliveryTimesDialogFragment.TAG)
        }
    }

    /**
     * The retry button sits inside the failure panel that availabilityExceptionHandler reveals.
     */
    private val retryCheckoutAvailabilityClickListener = View.OnClickListener {
        checkAvailability()
    }

    /**
     * This observer and the current-user observer make the WeChat button visible. It needs a
     * non-null payment method and a signed-in user. Nothing in this class hides it again.
     */
    private val paymentMethodObserver = Observer<PaymentMethod> { pm ->
        requireView().findViewById<CheckoutRecyclerView>(R.id.checkout_recycler).setPaymentMethod(pm)

        // The recycler receives null methods as well, but the button logic is skipped for them.
        pm?.apply {
            val user = viewModel.currentUser.value

            if (user != null) {
                requireView().findViewById<ImageButton>(R.id.checkout_wechat_pay_btn).toggleVisibility(true)
            }
        }
    }

    private val recommendedProductsObserver = Observer<List<ProductAndLineItems>> {
        requireView().findViewById<CheckoutRecyclerView>(R.id.checkout_recycler).setRecommendedProducts(it)
    }

    /**
     * The service fee group appears only in in-store mode. The bottom sheet is recomputed because
     * it depends on app mode as well as the user.
     */
    private val appModeObserver = Observer<AppMode?> { appMode ->
        requireView().findViewById<ConstraintLayout>(R.id.checkout_payment_bottom_sheet).togglePresence(showPaymentBottomSheet())

        requireView().findViewById<Group>(R.id.service_fee_group).togglePresence(appMode?.mode == AppMode.MODE_IN_STORE)

        requireView().findViewById<CheckoutRecyclerView>(R.id.checkout_recycler).setAppMode(appMode)

        checkAvailability()
    }

    /**
     * Like the address, line item, app mode and voucher observers, this one updates the recycler
     * first and then re-runs checkAvailability, so each input change triggers a fresh request.
     */
    private val deliveryTimeObserver = Observer<DeliveryTime?> {
        requireView().findViewById<CheckoutRecyclerView>(R.id.checkout_recycler).setDeliveryTime(it)
        checkAvailability()
    }

    private val deliveryAddressObserver = Observer<Address?> { address ->
        requireView().findViewById<CheckoutRecyclerView>(R.id.checkout_recycler).setDeliveryAddress(address)
        checkAvailability()
    }

    private val lineItemsObserver = Observer<List<LineItem>> { lineItems ->
        requireView().findViewById<CheckoutRecyclerView>(R.id.checkout_recycler).setLineItems(lineItems)
        checkAvailability()
    }

    /**
     * A null voucher clears the code text and hides the discount group. The divider can still stay
     * visible if the last basket response reported a discount or used credits.
     */
    private val voucherCodeObserver = Observer<VoucherCode?> { vc ->
        requireView().findViewById<TextView>(R.id.checkout_credit_voucher_code).text = vc?.code
        requireView().findViewById<Group>(R.id.discount_group).togglePresence(vc != null)
        requireView().findViewById<CheckoutRecyclerView>(R.id.checkout_recycler).setVoucherCode(vc)
        requireView().findViewById<View>(R.id.checkout_discount_section_divider).togglePresence(showingDiscountSection())

        checkAvailability()
    }

    /**
     * A null user counts as signed out, which shows the checkout-now container and hides the
     * payment sheet.
     */
    private val currentUserObserver = Observer<CurrentUser> { user ->
        val loggedIn = user != null

        requireView().findViewById<FrameLayout>(R.id.checkout_fragment_checkoutNowBtn_layout).togglePresence(!loggedIn)

        requireView().findViewById<ConstraintLayout>(R.id.checkout_payment_bottom_sheet).togglePresence(showPaymentBottomSheet())

        if (loggedIn && viewModel.paymentMethod.value != null) {
            requireView().findViewById<ImageButton>(R.id.checkout_wechat_pay_btn).toggleVisibility(true)
        }
    }

    /**
     * Changes only whether the WeChat button is enabled. Its visibility is set by the payment
     * method and user observers.
     */
    private val payByCardBtnEnabledObserver = Observer<Boolean> {
        requireView().findViewById<ImageButton>(R.id.checkout_wechat_pay_btn).isEnabled = it
    }

    private val subtotalObserver = Observer<Price> {
        // Null prices are ignored, leaving the recycler's previous subtotal in place.
        if (it == null) {
            return@Observer
        }

        requireView().findViewById<CheckoutRecyclerView>(R.id.checkout_recycler).setSubtotal(it)
    }

    private val deliveryFeeObserver = Observer<Price> {
        requireView().findViewById<TextView>(R.id.checkout_delivery_fee).text = it.format()

        // The free-delivery label needs all four conditions. For example, a 0.0 fee with a null
        // line list gives basketHasItems false, so the label stays hidden.
        val appliedFreeShipping = it.value == 0.0
        val selectedDeliveryTime = viewModel.deliveryTime.value != null
        val basketHasItems = viewModel.line.value?.isNotEmpty() == true
        val appModeIsDelivery = viewModel.appMode.value?.mode == AppMode.MODE_DELIVERY

        requireView()
                .findViewById<TextView>(R.id.checkout_delivery_free_label)
                .togglePresence(appliedFreeShipping && selectedDeliveryTime && basketHasItems && appModeIsDelivery)
    }

    private val discountObserver = Observer<Price> {
        requireView().findViewById<TextView>(R.id.checkout_discount).text = it.format()
    }

    private val creditObserver = Observer<Price> {
        requireView().findViewById<TextView>(R.id.checkout_credit).text = it.format()
        // The credit row shows only for a strictly positive value, so 0.0 hides it.
        requireView().findViewById<Group>(R.id.credit_group).togglePresence(it.value > 0.0)
    }

    private val apiBasketObserver = Observer<StockAvailability> {
        // The total group is shown as soon as any basket response arrives. The delivery fee group
        // is shown only in delivery mode.
        requireView().findViewById<Group>(R.id.order_total_group).togglePresence(true)
        requireView().findViewById<Group>(R.id.delivery_fee_group).togglePresence(viewModel.appMode.value?.mode == AppMode.MODE_DELIVERY)

        requireView().findViewById<CheckoutRecyclerView>(R.id.checkout_recycler).setAvailability(it)

        requireView().findViewById<View>(R.id.checkout_discount_section_divider).togglePresence(showingDiscountSection())

        // The percentage is divided by 100 for the percent formatter, so 12 becomes 0.12 and is
        // shown as a locale-formatted percentage. Without an in-store service fee, both labels
        // keep their previous text.
        it.meta.inStore?.serviceFee?.let { serviceFee ->
            requireView().findViewById<TextView>(R.id.checkout_service_fee_label).text = getString(
                R.string.checkout_serviceFeeLabel,
                NumberFormat.getPercentInstance().format(serviceFee.percentage.toFloat() / 100f)
            )
            requireView().findViewById<TextView>(R.id.checkout_service_fee).text = Price(
                value = serviceFee.value,
                currency = serviceFee.currency
            ).format()
        }

        requireView().findViewById<TextView>(R.id.checkout_order_total).text = it.meta.orderTotal.format()
    }

    /**
     * The host activity implements this interface. The Job returned by processOrder is what
     * wechatPayClickListener waits on.
     */
    interface CreateOrderListener {
        fun processOrder(): Job
        fun payWithWePay(wepay: PaymentResponse)
    }

    companion object {
        const val BTN_TYPE_COMPLETE_ADDRESS = 0
        const val BTN_TYPE_CHANGE_ADDRESS = 1
    }
}
