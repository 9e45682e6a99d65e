/*
 * Runs the checkout screen: it hosts the checkout navigation graph, answers callbacks from its
 * fragments, dialogs and list adapter, and places the order. processOrder shows a processing
 * dialog, creates a draft order through CheckoutViewModel, and then shows the success overlay,
 * hands a payment request to the WeChat SDK, or shows an error. Any exception thrown in that
 * coroutine is turned into a dialog by createOrderExceptionHandler, and HTTP 422 bodies are
 * decoded by handleServerErrorMessage. A WeChat payment finishes later, when onNewIntent receives
 * the pay result and completes the order kept from the draft-order step. Whether the success
 * overlay is showing is saved in the instance state and restored after recreation.
 */
package com.brasaria.checkout

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.transition.TransitionManager
import com.brasaria.checkout.di.DaggerCheckoutComponent
import com.brasaria.checkout.ui.checkout.CheckoutAdapter
import com.brasaria.checkout.ui.checkout.CheckoutFragment
import com.brasaria.checkout.ui.checkout.CheckoutHeaderLayout
import com.brasaria.checkout.ui.checkout.CheckoutViewModel
import com.brasaria.checkout.ui.checkout.CheckoutViewModelFactory
import com.brasaria.checkout.ui.checkout.PaymentMethodDialogFragment
import com.brasaria.checkout.ui.checkout.ProcessingPaymentDialogFragment
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.R as BaseR
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.AppMode
import com.brasaria.grapesgo.data.models.AppPaymentDetails
import com.brasaria.grapesgo.data.models.Checkout
import com.brasaria.grapesgo.data.models.CreditCardPaymentDetailsImpl
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.data.models.ProductVariant
import com.brasaria.grapesgo.data.models.VoucherCode
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.network.models.PaymentResponse
import com.brasaria.grapesgo.network.responses.CheckoutError
import com.brasaria.grapesgo.network.responses.CreateDraftOrderJson
import com.brasaria.grapesgo.ui.AddressChangeListener
import com.brasaria.grapesgo.ui.DeliveryInfoViewModel
import com.brasaria.grapesgo.ui.DeliveryInfoViewModelFactory
import com.brasaria.grapesgo.ui.DeliverySummaryDialogFragment
import com.brasaria.grapesgo.ui.ErrorUI
import com.brasaria.grapesgo.ui.PurchaseOptionRadioGroup
import com.brasaria.grapesgo.ui.dialogs.DeliveryAddressDialogFragment
import com.brasaria.grapesgo.ui.dialogs.DeliveryTimesDialogFragment
import com.brasaria.grapesgo.ui.dialogs.SuccessfulReferralCodeRedemptionDialogFragment
import com.brasaria.grapesgo.ui.products.BasketListener
import com.brasaria.grapesgo.ui.products.ProductListener
import com.squareup.moshi.Moshi
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber

/**
 * Each listener interface lets a checkout component call back into this activity. The activity
 * then navigates within checkout_nav_host, shows a dialog, or forwards the call to
 * CheckoutViewModel or DeliveryInfoViewModel.
 */
class CheckoutActivity : AppCompatActivity(),
    HasAndroidInjector,
    ErrorUI,
    CheckoutFragment.CreateOrderListener,
    SuccessfulReferralCodeRedemptionDialogFragment.FragmentInteractionListener,
    BasketListener,
    DeliverySummaryDialogFragment.OnFragmentInteractionListener,
    AddressChangeListener,
    CheckoutHeaderLayout.OnInfoChangeListener,
    ProductListener,
    PurchaseOptionRadioGroup.Listener,
    CheckoutAdapter.Listener {
    /**
     * Returned from androidInjector(), so components that ask this HasAndroidInjector host for
     * injection are served by the graph built in initializeDependencyInjector.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: CheckoutViewModelFactory

    /**
     * Created lazily on first access through the factory. The factory is lateinit, so reading this
     * before initializeDependencyInjector has run would throw
     * UninitializedPropertyAccessException.
     */
    private val viewModel: CheckoutViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var deliveryInfoViewModelFactory: DeliveryInfoViewModelFactory

    /**
     * Receives app mode changes from onAppModeSelected, while processOrder reads the mode and
     * table number from viewModel.appMode instead.
     */
    private val deliveryInfoViewModel: DeliveryInfoViewModel by viewModels { deliveryInfoViewModelFactory }

    /**
     * Used only to build the CheckoutError adapter that decodes 422 error bodies.
     */
    @Inject
    lateinit var moshi: Moshi

    /**
     * Set in processOrder's WeChat branch as soon as the draft order returns. The success button
     * and the WeChat result in onNewIntent both read it, and both check isInitialized because the
     * card branch and a fresh activity never set it.
     */
    private lateinit var order: Order

    /**
     * Holds UI_STATE_DEFAULT or UI_STATE_ORDER_SUCCESS. It is written only from the saved bundle;
     * onSaveInstanceState takes the saved value from the overlay's visibility, not from this
     * field.
     */
    private var uiState = UI_STATE_DEFAULT
    /**
     * Assigned and registered in onCreate, then used by payWithWePay to send the payment request.
     */
    private lateinit var api: IWXAPI

    /**
     * One lazily built instance serves the whole flow. processOrder shows it, and it is dismissed
     * by the exception handler, payWithWePay, the card failure path and onSuccessfulCheckout.
     */
    private val processingPaymentDialog: ProcessingPaymentDialogFragment by lazy {
        ProcessingPaymentDialogFragment()
    }

    /**
     * Catches anything thrown inside processOrder's coroutine. It first dismisses the processing
     * dialog, then chooses a dialog by exception. HTTP 422 passes the error body on, other HTTP
     * codes show the exception message, and each Checkout singleton is matched by equality to its
     * own title and body. FoodItemsIllegalStateException reuses the basket-updated text, and
     * anything else goes to showErrorDialog.
     */
    private val createOrderExceptionHandler = CoroutineExceptionHandler { _, throwable ->

        Timber.tag(Checkout.TAG).d("**************** Checkout request failed *****************")

        processingPaymentDialog.dismissAllowingStateLoss()
        throwable.printStackTrace()
        when (throwable) {
            is HttpException -> {
                when (throwable.code()) {
                    422 -> {
                        // Checkout errors come back as Unprocessable Entity with an error body
                        throwable.response()?.errorBody()?.string().also {
                            handleServerErrorMessage(it)
                        }
                    }
                    else -> showCustomErrorDialog(
                        this,
                        getString(R.string.http_error_dialog_title),
                        throwable.localizedMessage ?: ""
                    )
                }
            }

            is IllegalArgumentException -> {
                showErrorDialog(this, throwable)
            }
            Checkout.CreditsExpiredException -> {
                showCustomErrorDialog(
                    this,
                    getString(R.string.checkout_credits_expired_dialog_title),
                    getString(R.string.checkout_credits_expired_dialog_body)
                )
            }
            Checkout.InvalidVoucherCodeException -> {
                showCustomErrorDialog(
                    this,
                    getString(R.string.checkout_voucher_failed_dialog_title),
                    getString(R.string.checkout_voucher_failed_dialog_body)
                )
            }
            Checkout.BasketUpdatedException -> {
                showCustomErrorDialog(
                    this,
                    getString(R.string.basket_updated_dialog_title),
                    getString(R.string.basket_updated_dialog_body)
                )
            }
            Checkout.BillingAddressIllegalStateException -> {
                showCustomErrorDialog(
                    this,
                    getString(R.string.checkout_billing_address_error_dialog_title),
                    getString(R.string.checkout_billing_address_error_dialog_body)
                )
            }
            Checkout.TableNumberIllegalStateException -> {
                showCustomErrorDialog(
                    this,
                    getString(R.string.checkout_table_number_error_dialog_title),
                    getString(R.string.checkout_table_number_error_dialog_body)
                )
            }
            Checkout.FoodItemsIllegalStateException -> {
                showCustomErrorDialog(
                    this,
                    getString(R.string.basket_updated_dialog_title),
                    getString(R.string.basket_updated_dialog_body)
                )
            }
            else -> {
                showErrorDialog(this, throwable)
            }
        }
    }

    companion object {
        /**
         * Stored under the key ui_state; a value of 1 means the order success overlay was visible
         * when state was saved.
         */
        const val UI_STATE_DEFAULT = 0
        const val UI_STATE_ORDER_SUCCESS = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before super.onCreate. Fragments restored there may call back into
        // this activity and reach the view models, whose factories stay unset until inject runs.
        initializeDependencyInjector()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.checkout_activity)
        // api is lateinit, so it is assigned here before payWithWePay can call sendReq on it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_PAY_APP_ID")
        api.registerApp("YOUR_WECHAT_PAY_APP_ID")

        // This button belongs to the no-couriers overlay opened by handleServerErrorMessage, and
        // its only action is to leave checkout.
        findViewById<Button>(R.id.no_couriers_ok_btn).setOnClickListener {
            this.finish()
        }
        findViewById<Button>(R.id.order_success_action_button).setOnClickListener {
            // In-store orders open the orders screen on the store tab. For example, order.type
            // "in_store" passes the integer resource orders_tab_store under
            // key_orders_tab_position. Card orders, where order is never set, and all other types
            // pass no arguments.
            val args = when {
                this::order.isInitialized && order.type == "in_store" -> bundleOf(
                    getString(BaseR.string.key_orders_tab_position) to
                        resources.getInteger(BaseR.integer.orders_tab_store)
                )
                else -> null
            }
            Navigation.findNavController(this, R.id.checkout_nav_host)
                .navigate(R.id.action_checkoutActivity_to_ordersActivity, args)
            this.finish()

            // Called after finish(), whose override has already requested the reverse slide, to
            // ask for the forward slide toward the orders screen instead.
            overridePendingTransition(BaseR.anim.slide_in_right, BaseR.anim.slide_out_left)
        }

        // onRestoreInstanceState runs this again with the same bundle, and both calls can only
        // turn the overlay on.
        restoreUiState(savedInstanceState)
    }

    private fun restoreUiState(savedInstanceState: Bundle?) {
        // When the bundle is null, or lacks ui_state, uiState stays UI_STATE_DEFAULT and the
        // overlay keeps its layout default.
        if (savedInstanceState != null) {
            uiState = savedInstanceState.getInt("ui_state", UI_STATE_DEFAULT)
            if (uiState == UI_STATE_ORDER_SUCCESS) {
                val overlay = findViewById<ConstraintLayout>(R.id.order_success_overlay)
                overlay.togglePresence(true)
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreUiState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only the success case is written. When the overlay is hidden the key is absent, so
        // restoreUiState falls back to UI_STATE_DEFAULT.
        val orderSuccessOverlay = findViewById<ConstraintLayout>(R.id.order_success_overlay)
        if (orderSuccessOverlay.visibility == View.VISIBLE) {
            outState.putInt("ui_state", UI_STATE_ORDER_SUCCESS)
        }
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Every exit through finish, including the no-couriers button, slides back the way the user
     * came.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(BaseR.anim.slide_in_left, BaseR.anim.slide_out_right)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        Timber.d("new intent: $this")
        // Only the WeChat pay result action is handled; any other intent is ignored.
        intent?.let {
            when (it.action) {
                "co.lannorix.china.intent.action.WECHAT_PAY_RESULT" -> {
                    // -1 is used when the extra is absent. Codes other than the three matched
                    // below take no action.
                    val errorCode = it.getIntExtra("wechat_pay_result_code", -1)
                    when (errorCode) {
                        BaseResp.ErrCode.ERR_OK -> {
                            Timber.d("success")
                            // success
                            if (this::order.isInitialized) {
                                onSuccessfulCheckout(order)
                            }
                        }
                        BaseResp.ErrCode.ERR_USER_CANCEL -> {
                            Timber.d("user cancelled")
                            // user cancelled
                        }
                        BaseResp.ErrCode.ERR_COMM -> {
                            Timber.e("Wechat Pay error")
                            // display error to user
                            showCustomErrorDialog(
                                this,
                                this.getString(R.string.checkout_wechat_pay_error_dialog_title),
                                this.getString(R.string.checkout_wechat_pay_error_dialog_body)
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // active user has completed referral code redemption
    override fun onDoneWithReferralCodeRedemptionDialog() {
        // Pops back to checkoutFragment with inclusive set to false, so the fragment stays and
        // everything above it, including the referral dialog, closes.
        Navigation.findNavController(this, R.id.checkout_nav_host)
            .popBackStack(R.id.checkoutFragment, false)
    }

    override fun onChangeDeliveryTime() {
        val fragment = DeliveryTimesDialogFragment()
        fragment.show(
            supportFragmentManager,
            DeliveryTimesDialogFragment.TAG
        )
    }

    override fun onAddNewAddress() {
        Navigation.findNavController(
            this,
            R.id.checkout_nav_host
        ).navigate(R.id.action_checkoutActivity_to_editAddressActivity)
    }

    override fun onChangeDeliveryAddress() {
        Timber.d("change address. has complete? ${viewModel.userHasCompleteAddresses}")

        // When the view model reports no complete address, the user is sent to add one instead of
        // being shown the address picker.
        if (viewModel.userHasCompleteAddresses) {
            // user has complete address
            val deliveryAddressDialogFragment =
                DeliveryAddressDialogFragment()
            deliveryAddressDialogFragment.show(
                supportFragmentManager,
                DeliveryAddressDialogFragment.TAG
            )
        } else {
            onAddNewAddress()
        }
    }

    override fun onEditAddress(addressId: String) {
        Navigation.findNavController(
            this,
            R.id.checkout_nav_host
        ).navigate(
            R.id.action_checkoutActivity_to_editAddressActivity,
            bundleOf("address_id" to addressId)
        )
    }

    override fun onChangePaymentMethod() {
        val paymentMethodDialogFragment = PaymentMethodDialogFragment()
        // The listener is set before show so the dialog has something to call. Only adding a card
        // acts, opening the cards screen with start_destination 3.
        paymentMethodDialogFragment.listener = object :
            PaymentMethodDialogFragment.FragmentInteractionListener {
            override fun onAddCreditCard() {
                Navigation.findNavController(
                    this@CheckoutActivity,
                    R.id.checkout_nav_host
                ).navigate(
                    R.id.action_checkoutActivity_to_cardsActivity,
                    bundleOf("start_destination" to 3)
                )
            }

            override fun onPaymentMethodSelected(paymentMethod: PaymentMethod.DisplayPaymentMethod) {
                // no-op
            }
        }
        paymentMethodDialogFragment.show(supportFragmentManager, PaymentMethodDialogFragment.TAG)
    }

    override fun onAddVoucherCode() {
        Navigation.findNavController(
            this,
            R.id.checkout_nav_host
        ).navigate(R.id.action_checkoutFragment_to_voucherFragment)
    }

    override fun onRemoveVoucherCode() {
        // Only the view model's voucher is cleared here.
        viewModel.clearVoucherCode()
    }

    override fun onScanTable() {
        // Opens the delivery summary dialog at start index 0.
        val args = bundleOf(getString(R.string.key_start_index) to 0)
        Navigation.findNavController(
            this,
            R.id.checkout_nav_host
        ).navigate(R.id.deliverySummaryDialog, args)
    }

    override fun onOpenProductDetail(productId: Int) {
        Navigation.findNavController(
            this,
            R.id.checkout_nav_host
        ).navigate(
            R.id.action_checkoutActivity_to_wineDetailActivity,
            bundleOf(getString(BaseR.string.key_product_id) to productId)
        )
    }

    override fun onOpenProductVariantSheet(productId: Int) {
        Navigation.findNavController(
            this,
            R.id.checkout_nav_host
        ).navigate(
            R.id.action_addProductDialog,
            bundleOf(getString(BaseR.string.key_product_id) to productId)
        )
    }

    override fun onBookmarkProduct(productId: Int, isBookmarked: Boolean, imageMedia: Media?) {
        // imageMedia is not used; only the product id and the new bookmark state reach the view
        // model.
        viewModel.bookmarkProduct(productId, isBookmarked)
    }

    override fun onAppModeSelected(newMode: Int) {
        // App mode changes go to DeliveryInfoViewModel, not CheckoutViewModel.
        deliveryInfoViewModel.setAppMode(newMode)
    }

    override fun onAddItemToBasket(
        productId: Int,
        variant: ProductVariant,
        qtyDelta: Int
    ) {
        // The checkout screen name is passed so analytics attribute the basket change to this
        // screen.
        viewModel.addItemToBasket(
            productId,
            variant,
            qtyDelta,
            Analytics.TrackerScreen.Checkout.screenName()
        )
    }

    override fun onDeleteCheckoutItem(checkoutItem: LineItem) {
        viewModel.deleteBasketItem(checkoutItem)
    }

    override fun onFetchStockCountAsync(
        productId: Int,
        variantId: String,
        qtyInBasket: Int
    ): Deferred<Int> {
        // Returns the view model's Deferred unchanged; the caller awaits it for the stock count.
        return viewModel.fetchStockCountAsync(
            productId,
            variantId,
            qtyInBasket
        )
    }

    override fun processOrder(): Job {
        // The returned Job lets the caller follow or cancel the attempt. Exceptions thrown inside
        // go to createOrderExceptionHandler instead of crashing the app.
        return lifecycleScope.launch(context = createOrderExceptionHandler) {
            // Shown before any check, so the table-number failure below is reported only after the
            // handler dismisses this dialog.
            processingPaymentDialog.show(
                supportFragmentManager,
                ProcessingPaymentDialogFragment.TAG
            )
            // In-store mode needs a table number. Throwing here sends the flow to the handler,
            // which shows the table-number error dialog.
            if (viewModel.appMode.value?.mode == AppMode.MODE_IN_STORE &&
                viewModel.appMode.value?.tableNumber == null
            ) {
                throw Checkout.TableNumberIllegalStateException
            }
            // Without a selected payment method the coroutine ends without creating an order.
            val paymentMethod = viewModel.paymentMethod.value ?: return@launch

            // Payment types other than wechat and card create no order.
            when (paymentMethod.type) {
                "wechat" -> {
                    val orderResponse =
                        viewModel.createDraftOrder(AppPaymentDetails(paymentMethod.type))
                    // Kept before the status check so a WeChat result arriving later in
                    // onNewIntent has the order to complete.
                    order = orderResponse.order
                    // Statuses are lower-cased with a fixed locale, so REQUIRED from the server
                    // matches required. Any status other than required or completed takes no
                    // action here.
                    when (orderResponse.paymentStatus.toLowerCase(Locale.UK)) {
                        "required" -> {
                            // A required payment goes to WeChat only if its type is wechat and a
                            // payment response is present.
                            when (orderResponse.paymentType.toLowerCase(Locale.UK)) {
                                "wechat" -> {
                                    orderResponse.paymentResponse?.let {
                                        payWithWePay(it)
                                    }
                                }
                            }
                        }
                        "completed" -> {
                            onSuccessfulCheckout(orderResponse.order)
                        }
                    }
                }
                "card" -> {
                    // A card method with no card attached ends the coroutine.
                    val creditCard = paymentMethod.creditCard ?: return@launch
                    val orderResponse =
                        viewModel.createDraftOrder(CreditCardPaymentDetailsImpl(creditCard))

                    // lifecycleScope is cancelled when the activity is destroyed, so the success
                    // UI is not touched if that happened while the order was being created. A
                    // card payment the server still reports as required was not charged.
                    if (isActive) {
                        if (orderResponse.paymentStatus.toLowerCase(Locale.UK) == CreateDraftOrderJson.PAYMENT_STATUS_COMPLETED) {
                            onSuccessfulCheckout(orderResponse.order)
                        } else {
                            processingPaymentDialog.dismissAllowingStateLoss()
                            showCustomErrorDialog(
                                this@CheckoutActivity,
                                getString(R.string.checkout_payment_error_dialog_title),
                                getString(R.string.checkout_payment_error_dialog_body)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Notifies the view model first, then replaces the processing dialog with the success overlay.
     * beginDelayedTransition is started on checkout_root before the overlay appears so the change
     * animates. Once the overlay is visible, onSaveInstanceState records UI_STATE_ORDER_SUCCESS.
     */
    private fun onSuccessfulCheckout(order: Order) {
        viewModel.onSuccessfulCheckout(order)

        // Guarded because this is also reached from onNewIntent, after payWithWePay has already
        // dismissed the dialog.
        if (processingPaymentDialog.isVisible)
            processingPaymentDialog.dismissAllowingStateLoss()

        TransitionManager.beginDelayedTransition(findViewById<FrameLayout>(R.id.checkout_root))
        val overlay = findViewById<ConstraintLayout>(R.id.order_success_overlay)
        overlay.togglePresence(true)
    }

    /**
     * Closes the processing dialog because WeChat takes over from here. It copies the fields of
     * the server's payment response into a PayReq unchanged and turns the timestamp into the
     * String that PayReq holds. sendReq's return value is only logged; the payment outcome arrives
     * later through onNewIntent.
     */
    override fun payWithWePay(wepay: PaymentResponse) {
        processingPaymentDialog.dismissAllowingStateLoss()
        Timber.d("Sending wepay: $wepay")
        val req = PayReq()
        req.appId = wepay.appId
        req.partnerId = wepay.partnerId
        req.prepayId = wepay.prepayId
        req.nonceStr = wepay.noncestr
        req.packageValue = wepay.`package`
        req.sign = wepay.sign
        req.timeStamp = wepay.timestamp.toString()
        Timber.i("******************** Send pay request result: ${api.sendReq(req)} *************************")
    }

    /**
     * A null body shows nothing. A body that fails to parse as CheckoutError is printed and the
     * generic checkout error dialog is shown.
     */
    private fun handleServerErrorMessage(errorMsg: String?) {
        errorMsg?.let {
            // The adapter is built on each call from the injected Moshi instance.
            val errorAdapter = moshi.adapter(CheckoutError::class.java)
            try {
                // A body that decodes to null, such as the JSON literal null, shows nothing.
                errorAdapter.fromJson(errorMsg)?.let { error ->
                    when (error.error_code) {
                        "checkout_error_other" -> {
                            showCustomErrorDialog(
                                this,
                                this.getString(R.string.checkout_other_error_dialog_title),
                                this.getString(R.string.checkout_error_dialog_body)
                            )
                        }
                        "checkout_error_couriers_unavailable" -> {
                            // Couriers being unavailable shows an overlay instead of a dialog, and
                            // that overlay's button closes checkout.
                            val overlay =
                                findViewById<ConstraintLayout>(R.id.no_couriers_available_overlay)
                            overlay.togglePresence(true)
                        }
                        "checkout_error_delivery" -> {
                            // display error dialog
                            showCustomErrorDialog(
                                this,
                                this.getString(R.string.checkout_delivery_error_dialog_title),
                                this.getString(R.string.checkout_delivery_error_dialog_body)
                            )
                        }
                        "checkout_error_payment" -> {
                            // display error dialog
                            showCustomErrorDialog(
                                this,
                                this.getString(R.string.checkout_payment_error_dialog_title),
                                this.getString(R.string.checkout_payment_error_dialog_body)
                            )
                        }
                        "checkout_error_version_not_supported" -> {
                            showCustomErrorDialog(
                                this,
                                this.getString(R.string.checkout_error_client_not_supported_dialog_title),
                                this.getString(R.string.checkout_error_client_not_supported_dialog_body)
                            )
                        }
                        in VoucherCode.ERRORS -> {
                            showVoucherFailedDialog(error.error_code)
                        }
                        else -> {
                            showCustomErrorDialog(
                                this,
                                this.getString(R.string.checkout_other_error_dialog_title),
                                this.getString(R.string.checkout_error_dialog_body)
                            )
                        }
                    }
                }
            } catch (e: IllegalStateException) {
                // A dialog can't be shown once the activity has saved its state.
                e.printStackTrace()
            } catch (e: Exception) {
                // Parse failures and any other errors land here. IllegalStateException is taken by
                // the earlier catch, so no second dialog is attempted once state has been saved.
                e.printStackTrace()
                showCustomErrorDialog(
                    this,
                    this.getString(R.string.checkout_other_error_dialog_title),
                    this.getString(R.string.checkout_error_dialog_body)
                )
            }
        }
    }

    /**
     * Server will inform us which error code to show
     */
    private fun showVoucherFailedDialog(voucherErrorCode: String) {
        // Maps the server's voucher error code to a message body; for example, voucher_expired
        // gives checkout_voucher_error_expired_body. The code invalid and any unknown code share
        // the generic voucher-failed body, and the title is always the same.
        val res = when (voucherErrorCode) {
            "invalid" -> BaseR.string.checkout_voucher_failed_dialog_body
            "already_placed_first_order" -> BaseR.string.checkout_voucher_error_first_order_body
            "voucher_used" -> BaseR.string.checkout_voucher_error_used_body
            "voucher_expired" -> BaseR.string.checkout_voucher_error_expired_body
            "voucher_minimum_amount_not_met" -> BaseR.string.checkout_voucher_error_min_spend_not_met_body
            "voucher_from_own_refferral" -> BaseR.string.checkout_voucher_error_own_referral_body
            "invalid_products" -> BaseR.string.checkout_voucher_error_invalid_product_body
            "referral_code_not_found" -> BaseR.string.checkout_voucher_error_exist_body
            "invalid_user" -> BaseR.string.checkout_voucher_error_invalid_user_body
            else -> BaseR.string.checkout_voucher_failed_dialog_body
        }
        showCustomErrorDialog(
            this,
            this.getString(BaseR.string.checkout_voucher_failed_dialog_title),
            this.getString(res)
        )
    }

    private fun initializeDependencyInjector() {
        DaggerCheckoutComponent.builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .build()
            .inject(this)
    }
}
