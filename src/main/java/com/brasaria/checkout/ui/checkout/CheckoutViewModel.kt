/*
 * Drives the checkout screen. It combines the basket lines, app mode, delivery time, address,
 * payment method and voucher into derived prices and a payment-button flag, and turns the same
 * values into stock-availability and draft-order requests. The subtotal is computed locally
 * whenever the checkout items or the app mode change. The delivery fee, discount, credit and
 * credit breakdown are all copied from the latest stock-availability response, which only
 * checkAvailability writes. Draft-order creation and the button check read LiveData `.value`
 * directly, so they see only what those sources hold at the moment of the call.
 */
package com.brasaria.checkout.ui.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.AppMode
import com.brasaria.grapesgo.data.models.Checkout
import com.brasaria.grapesgo.data.models.CreditCard
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.ShippingAddressImpl
import com.brasaria.grapesgo.data.models.VoucherCode
import com.brasaria.grapesgo.data.models.base.ShippingAddress
import com.brasaria.grapesgo.data.models.base.UserAddress
import com.brasaria.grapesgo.data.models.isComplete
import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.BasketRepository
import com.brasaria.grapesgo.data.repositories.DeliveryTimesRepository
import com.brasaria.grapesgo.data.repositories.OrderRepository
import com.brasaria.grapesgo.data.repositories.PaymentMethodRepository
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.data.repositories.requests.models.StockAvailability
import com.brasaria.grapesgo.interfaces.CreditCardPaymentDetails
import com.brasaria.grapesgo.interfaces.PaymentDetails
import com.brasaria.grapesgo.network.params.StockAvailabilityParams
import com.brasaria.grapesgo.network.responses.CreateDraftOrderJson
import com.brasaria.grapesgo.ui.viewmodels.BasketViewModel

import java.math.BigDecimal

import kotlinx.coroutines.launch

/**
 * Constructor parameters without val, such as the delivery-times, address and user repositories,
 * are used only while the object is being constructed: in property initialisers and the init
 * block.
 */
class CheckoutViewModel(
    deliveryTimesRepository: DeliveryTimesRepository,
    addressRepository: AddressRepository,
    private val basketRepository: BasketRepository,
    private val shopItemRepository: ShopItemRepository,
    userRepository: UserRepository,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val orderRepository: OrderRepository,
    private val analytics: Analytics,
) : BasketViewModel(shopItemRepository) {

    /**
     * Written once by the init coroutine after the address repository answers, and reads false
     * until then.
     */
    var userHasCompleteAddresses = false

    /**
     * Guards sendCheckoutInitiatedEvent so that the "Started Checkout" event is tracked at most
     * once per view model instance.
     */
    private var sentStartCheckoutEvent = false

    /**
     * distinctUntilChanged drops re-emissions of an equal list, so the subtotal is not recomputed
     * for identical basket data.
     */
    private val _checkoutItems: LiveData<List<LineItem>> =
        Transformations.distinctUntilChanged(basketRepository.getCheckoutItems())
    private val _appMode = userRepository.observeAppMode()

    private val _subtotal = MediatorLiveData<Price>()
    private val _deliveryFee = MediatorLiveData<Price>()
    private val _discount = MediatorLiveData<Price>()
    private val _credit = MediatorLiveData<Price>()
    /**
     * Written only by checkAvailability, and each new value feeds the fee, discount, credit,
     * breakdown and recommended products.
     */
    private val _apiBasketResponse = MediatorLiveData<StockAvailability>()
    private val _creditsBreakdown =
        MediatorLiveData<StockAvailability.Meta.CreditsSummary.CreditsBreakdown>()
    private val _voucherCode: LiveData<VoucherCode?> =
        Transformations.distinctUntilChanged(basketRepository.getVoucherCode())

    /**
     * switchMap replaces the repository observation on every availability response, and a null
     * recommendation list becomes an empty id list.
     */
    val recommendedProducts: LiveData<List<ProductAndLineItems>> =
        Transformations.switchMap(_apiBasketResponse) {
            shopItemRepository.observeList(it.meta.recommendedWines?.map { it.id } ?: emptyList())
        }

    val deliveryTime: LiveData<DeliveryTime?> = deliveryTimesRepository.getSelected()
    val deliveryAddress: LiveData<Address?> = basketRepository.getDeliveryAddress()
    val paymentMethod: LiveData<PaymentMethod> = paymentMethodRepository.getSelectedPaymentMethod()

    val currentUser: LiveData<CurrentUser> = userRepository.cachedCurrentUser.getAsLiveData()

    val appMode: LiveData<AppMode?>
        get() = _appMode
    val line: LiveData<List<LineItem>>
        get() = _checkoutItems

    val subtotal: LiveData<Price>
        get() = _subtotal

    val deliveryFee: LiveData<Price>
        get() = _deliveryFee

    val discount: LiveData<Price>
        get() = _discount

    val credit: LiveData<Price>
        get() = _credit

    val voucherCode: LiveData<VoucherCode?>
        get() = _voucherCode

    val apiBasketResponse: LiveData<StockAvailability>
        get() = _apiBasketResponse

    val creditsBreakdown: LiveData<StockAvailability.Meta.CreditsSummary.CreditsBreakdown>
        get() = _creditsBreakdown

    // MediatorLiveData with combine latest values

    private val _paymentButtonEnabled = MediatorLiveData<Boolean>()
    /**
     * Emits only while something observes it, because a MediatorLiveData listens to its sources
     * only when it has an active observer.
     */
    val paymentButtonEnabled: LiveData<Boolean>
        get() = _paymentButtonEnabled

    /**
     * When no delivery handle can be derived, for example in delivery mode with no selected
     * delivery time, no request is made and the previous response stays in place. Assigning
     * `.value` requires the caller to be on the main thread.
     */
    suspend fun checkAvailability() {
        val params = buildStockAvailabilityParams()

        if (params.delivery_handle != null) {
            _apiBasketResponse.value = shopItemRepository.stockAvailability(params)
        }
    }

    /**
     * An empty checkout neither tracks nor sets the flag, so the event can still fire later once
     * items exist.
     */
    fun sendCheckoutInitiatedEvent(checkout: Checkout) {
        if (checkout.checkoutItems.isEmpty()) {
            return
        }
        if (sentStartCheckoutEvent) {
            return // only send event once
        }

        sentStartCheckoutEvent = true
        analytics.track(
            "Started Checkout",
            mapOf(
                "item_count" to checkout.checkoutItems.size,
                "currency" to checkout.currency,
                "checkout_total" to checkout.total,
            )
        )
    }

    /**
     * Fire-and-forget: failures go to globalExceptionHandler and are not returned to the caller.
     */
    fun clearZeroQtyItemsFromBasket() = viewModelScope.launch(globalExceptionHandler) {
        basketRepository.clearCheckoutOfZeroQtyItems()
    }

    /**
     * Requires `line` to hold a value, and outside in-store mode also a selected delivery time,
     * because both are read with `!!`. A shipping address is sent only in delivery mode, and a
     * billing address only for credit-card payment details.
     */
    suspend fun createDraftOrder(paymentDetails: PaymentDetails?): CreateDraftOrderJson {

        val shippingAddress: ShippingAddress? = if (appMode.value?.mode == AppMode.MODE_DELIVERY) {
            deliveryAddress.value?.let { ShippingAddressImpl(it) }
        } else {
            null
        }

        val billingAddress: UserAddress? =
            if (paymentDetails is CreditCardPaymentDetails) paymentDetails.billingAddress() else null

        // Lines with zero quantity are filtered out so that only purchasable quantities reach the
        // order.
        return orderRepository.createDraftOrder(
            line.value!!.filter { it.variantQty > 0 },
            if (appMode.value?.mode == AppMode.MODE_IN_STORE) "_/in_store" else deliveryTime.value!!.shipping.rateId,
            if (appMode.value?.mode == AppMode.MODE_IN_STORE) appMode.value?.tableNumber else null,
            voucherCode.value,
            paymentDetails,
            billingAddress,
            shippingAddress,
        )
    }

    suspend fun createStripePaymentIntent(stripePaymentMethodId: String? = null) {
        val method = paymentMethod.value
        checkNotNull(deliveryAddress.value) { "Delivery address must be set" }
    }

    /**
     * Saves the order, tracks completion, updates the user's last-order details only if a cached
     * user exists, and finally clears the checkout. A null voucher code is tracked as an empty
     * string.
     */
    fun onSuccessfulCheckout(order: Order) = viewModelScope.launch(globalExceptionHandler) {
        orderRepository.saveOrder(order)
        analytics.track(
            "Completed Checkout",
            mapOf(
                "currency" to order.currency,
                "checkout_total" to BigDecimal(order.total.toString()),
                "voucher_code" to (order.voucherCode ?: ""),
                "delivery_fee" to order.deliveryFee,
                "order_id" to order.id,
            )
        )
        currentUser.value?.let { analytics.updateUserLastOrderDetails(it, order) }

        clearCheckout()
    }

    suspend fun validateVoucherCode(code: String): VoucherCode {
        return basketRepository.validateVoucherCode(code, true)
    }

    fun clearVoucherCode() {
        basketRepository.deleteVoucherCode()
    }

    suspend fun validateCard(setupIntentId: String, savedCard: CreditCard) {
        paymentMethodRepository.validateCreditCard(setupIntentId, savedCard)
    }

    /*
    In case the basket includes items which are restricted to a certain service type (e.g. delivery)
    we only include those items in the checkout if the app is in this service type.
     */
    private fun calculateSubtotal(items: List<LineItem>): Price {
        // An empty list returns the default Price, so the currency lookup on the first item below
        // never runs on an empty list.
        if (items.isEmpty()) return Price()

        // Example: qty 2 at 5.0 with no restriction, qty 1 at 3.0 restricted to "delivery" while
        // in in-store mode, and qty 0 at 9.0 give 2×5.0 = 10.0. The restricted line and the zero
        // line are dropped. A null app mode drops both restricted kinds.
        val total = items.asSequence().filter { it.variantQty > 0 }.filter {
            when (it.variant.restrictedTo) {
                "delivery" -> if (_appMode.value?.mode == AppMode.MODE_DELIVERY) true else false
                "in_store" -> if (_appMode.value?.mode == AppMode.MODE_IN_STORE) true else false
                else -> true
            }
        }.map { it.variantQty * it.variant.price.actual }.sum()

        // The currency comes from the first item in the list, even if the filter above dropped
        // that item.
        return Price(total, items.first().variant.price.currency)
    }

    /**
     * Here `amount` is the response's amount until free delivery. Example: 12.5 charges the
     * selected shipping price, while 0 or less returns an empty Price. A missing delivery time
     * also returns an empty Price.
     */
    private fun calculateDeliveryFee(amount: Double, deliveryTime: DeliveryTime?): Price {

        if (deliveryTime == null) {
            return Price()
        }

        if (amount > 0) {
            return Price(deliveryTime.shipping.price, deliveryTime.shipping.currency)
        } else {
            return Price()
        }
    }

    /**
     * Every branch requires a payment method and a subtotal above 0.0. In-store mode also needs a
     * table number. Any other mode, including a null mode, needs a delivery time and an address
     * whose isComplete is true.
     */
    internal fun calculatePaymentButtonEnabled(): Boolean {
        val hasPaymentMethod = paymentMethod.value != null

        val hasPrice = _subtotal.value != null && _subtotal.value!!.value > 0.0
        val hasDeliveryInfo =
            deliveryTime.value != null && deliveryAddress.value != null && deliveryAddress.value?.isComplete()
                ?: false

        return when (appMode.value?.mode) {
            AppMode.MODE_IN_STORE -> hasPaymentMethod && hasPrice && (appMode.value?.tableNumber != null)
            else -> hasPaymentMethod && hasPrice && hasDeliveryInfo
        }
    }

    /**
     * Only lines with positive quantity are sent. In-store mode passes the fixed "_/in_store"
     * handle instead of a rate id, and the address is included only in delivery mode.
     */
    private fun buildStockAvailabilityParams(): StockAvailabilityParams {
        return StockAvailabilityParams(
            line.value?.filter { it.variantQty > 0 }?.map {
                StockAvailabilityParams.Item(it.productId, it.variantQty, it.variant.variantId)
            } ?: emptyList(),
            if (appMode.value?.mode == AppMode.MODE_IN_STORE) "_/in_store" else deliveryTime.value?.shipping?.rateId,
            if (appMode.value?.mode == AppMode.MODE_DELIVERY) deliveryAddress.value else null,
            voucherCode.value?.code
        )
    }

    private fun clearCheckout() {
        basketRepository.clearCheckout()
    }

    init {

        // Each source triggers a full recomputation from the current values of all five sources,
        // not only from the one that emitted.
        _paymentButtonEnabled.addSource(deliveryTime) {
            _paymentButtonEnabled.value = calculatePaymentButtonEnabled()
        }
        _paymentButtonEnabled.addSource(deliveryAddress) {
            _paymentButtonEnabled.value = calculatePaymentButtonEnabled()
        }
        _paymentButtonEnabled.addSource(paymentMethod) {
            _paymentButtonEnabled.value = calculatePaymentButtonEnabled()
        }
        _paymentButtonEnabled.addSource(subtotal) {
            _paymentButtonEnabled.value = calculatePaymentButtonEnabled()
        }
        _paymentButtonEnabled.addSource(appMode) {
            _paymentButtonEnabled.value = calculatePaymentButtonEnabled()
        }

        // Load whether the user's addresses are complete, then fetch the delivery times
        viewModelScope.launch(globalExceptionHandler) {
            // Both calls run in sequence in one coroutine, so delivery times are requested only
            // after the address check returns, and an exception in the first call skips the
            // second.
            userHasCompleteAddresses = addressRepository.userHasCompleteAddresses()
            deliveryTimesRepository.getAll()
        }

        // The subtotal also listens to the app mode because service-type restrictions depend on
        // it. If the mode changes before any items arrive, the subtotal is set to null, which
        // makes hasPrice false.
        _subtotal.addSource(_checkoutItems) { list -> _subtotal.value = calculateSubtotal(list) }
        _subtotal.addSource(_appMode) { _subtotal.value = _checkoutItems.value?.let { it1 -> calculateSubtotal(it1) }}

        // Uses whatever delivery time is selected when the response arrives. Changing the delivery
        // time alone does not update the fee until the next availability response.
        _deliveryFee.addSource(_apiBasketResponse) { availability ->
            _deliveryFee.value = calculateDeliveryFee(
                availability.meta.surcharge.amountUntilFreeDelivery,
                deliveryTime.value
            )
        }

        // Copied as-is from the response, so the discount changes only when checkAvailability
        // fetches a new response.
        _discount.addSource(_apiBasketResponse) { it ->
            _discount.value =
                it.meta.appliedVoucherDiscount
        }

        // The used credit total and the full breakdown below come from the same response object,
        // so they always update together.
        _credit.addSource(_apiBasketResponse) { it ->
            _credit.value = it.meta.creditsSummary.creditsBreakdown.usedTotalCredits
        }

        _creditsBreakdown.addSource(_apiBasketResponse) { it ->
            _creditsBreakdown.value = it.meta.creditsSummary.creditsBreakdown
        }
    }
}
