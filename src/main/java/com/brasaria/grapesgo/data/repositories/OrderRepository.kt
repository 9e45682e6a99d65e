/*
 * Serves order lists, checkout requests and reordering by combining the local order and product
 * DAOs with two network APIs. Paged order lists and the next delivery are read straight from
 * OrderDao. Draft orders and Stripe payment intents are built by short-lived request objects that
 * receive productDao and lannorixApi. The repository is its own CoroutineScope on Dispatchers.IO
 * and is passed to NextDeliveryRequest as that scope. Reordering clears the checkout first, then
 * makes sure each product is cached locally before the rebuilt line items are saved.
 */
package com.brasaria.grapesgo.data.repositories

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.dao.OrderDao
import com.brasaria.grapesgo.data.dao.ProductDao
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.Checkout
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.data.models.VoucherCode
import com.brasaria.grapesgo.data.models.base.ShippingAddress
import com.brasaria.grapesgo.data.models.base.UserAddress
import com.brasaria.grapesgo.data.models.toProduct
import com.brasaria.grapesgo.data.repositories.requests.CreateDraftOrderRequest
import com.brasaria.grapesgo.data.repositories.requests.CreateStripePaymentIntent
import com.brasaria.grapesgo.data.repositories.requests.NextDeliveryRequest
import com.brasaria.grapesgo.interfaces.PaymentDetails
import com.brasaria.grapesgo.mappers.AddressMapper
import com.brasaria.grapesgo.mappers.CreditCardMapper
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.network.models.PaymentResponse
import com.brasaria.grapesgo.network.params.StockAvailabilityParams
import com.brasaria.grapesgo.network.responses.CreateDraftOrderJson
import com.brasaria.grapesgo.network.responses.OrderResponse
import com.brasaria.grapesgo.network.responses.StripePaymentIntentJson
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Singleton
class OrderRepository @Inject constructor(
    private val basketRepository: BasketRepository,
    private val productDao: ProductDao,
    private val orderDao: OrderDao,
    private val publicApi: GrapesPublicApi,
    private val lannorixApi: LannorixApi,
    private val addressMapper: AddressMapper,
    private val creditCardMapper: CreditCardMapper,
    private val encryption: Encryption
) : CoroutineScope {

    /**
     * Each read returns Dispatchers.IO itself, so work launched in this scope runs on the IO pool
     * and has no Job of its own to group it.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * This is a getter, so every access asks the DAO again and gets a new factory.
     */
    val upcomingOrders: DataSource.Factory<Int, Order>
        get() = orderDao.getUpcomingOrders()

    val pastOrders: DataSource.Factory<Int, Order>
        get() = orderDao.getPastOrders()

    val inStoreOrders: DataSource.Factory<Int, Order>
        get() = orderDao.getInStoreOrders()

    /**
     * Each call builds a new poller and hands it this repository as its coroutine scope.
     */
    fun pollNextDelivery() = NextDeliveryRequest(orderDao, publicApi, this)

    /**
     * A new request object is built for every call. The table number, voucher, payment details and
     * both addresses may all be null.
     */
    suspend fun createDraftOrder(
        lineItems: List<LineItem>, deliveryHandle: String, tableNumber: String?, voucherCode: VoucherCode?,
        paymentDetails: PaymentDetails?, billingAddress: UserAddress?, shippingAddress: ShippingAddress?
    ): CreateDraftOrderJson = CreateDraftOrderRequest(
        lineItems, deliveryHandle, tableNumber, voucherCode, paymentDetails, billingAddress, shippingAddress, productDao, lannorixApi
    ).createDraftOrder()

    suspend fun createStripePaymentIntent(
        checkout: Checkout, paymentMethod: PaymentMethod, deliveryAddress: Address?,
        stripePaymentMethodId: String
    ): StripePaymentIntentJson = CreateStripePaymentIntent(
        checkout, paymentMethod, deliveryAddress, addressMapper, creditCardMapper, productDao, lannorixApi, stripePaymentMethodId
    ).createPaymentIntent()

    /**
     * Only the wepay part of the response is returned to the caller.
     */
    suspend fun fetchWechatPay(stockAvailabilityParams: StockAvailabilityParams): PaymentResponse =
        lannorixApi.wechatPay(stockAvailabilityParams).wepay

    val nextDelivery: LiveData<Order?>
        get() = orderDao.getNextDelivery()

    suspend fun trackOrder(orderId: Int): OrderResponse = lannorixApi.getOrder(orderId)

    suspend fun markOrderAsSeen(orderId: Int) {
        lannorixApi.markOrderAsSeen(orderId)
    }

    suspend fun updateOrder(order: Order) {
        orderDao.update(order)
    }

    /**
     * The work is launched in GlobalScope with globalExceptionHandler, so it outlives the caller
     * and its failures go to that handler. The returned Job lets callers wait for the whole
     * reorder.
     */
    fun reorder(order: Order): Job = GlobalScope.launch(globalExceptionHandler) {
        // Joining makes sure the checkout has been cleared before any new lines are written below.
        basketRepository.clearCheckout().join()
        // The map runs one item at a time, suspending on each network fetch. For 3 items that are
        // missing locally, that means 3 sequential getProduct calls.
        val lineItems = order.items.map { item ->
            // make sure the product is cached locally before adding it to the basket
            if (productDao.get(item.product.id) == null) {
                // The network is only asked for products that are missing from the local cache,
                // and each result is converted with toProduct before it is inserted.
                val json = lannorixApi.getProduct(item.product.id)
                productDao.insert(json.product.toProduct())
            }
            // The variant is taken from the product's own variants by variantId. If none matches,
            // !! throws, which ends the reorder before anything is saved.
            LineItem(
                productId = item.product.id,
                variantId = item.product.variantId,
                description = item.product.name,
                media = item.product.media,
                variant = item.product.variants.find { it.variantId == item.product.variantId }!!,
                variantQty = item.quantity
            )
        }
        // All lines are saved in one vararg call, and only after every product has been cached.
        productDao.save(*lineItems.toTypedArray())
    }

    /**
     * This runs in the caller's scope, so cancelling that scope also cancels the clear.
     */
    fun clearOrders(coroutineScope: CoroutineScope): Job = coroutineScope.launch(Dispatchers.IO) {
        orderDao.clearTable()
    }

    suspend fun saveOrder(order: Order) {
        orderDao.saveSync(order)
    }
}
