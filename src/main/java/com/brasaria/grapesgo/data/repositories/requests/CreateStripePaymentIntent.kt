/*
 * Builds and sends a Stripe payment-intent request for a checkout. createPaymentIntent runs on the
 * IO dispatcher. It turns checkout items into line items and derives the billing address and
 * payment details from the payment method. It then checks stock and any voucher with the server
 * before asking LannorixApi for the intent, so a failed check throws before the intent request.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.BuildConfig
import com.brasaria.grapesgo.data.dao.ProductDao
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.Checkout
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.data.repositories.requests.models.validateResponse
import com.brasaria.grapesgo.mappers.AddressMapper
import com.brasaria.grapesgo.mappers.CreditCardMapper
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.params.LineItem
import com.brasaria.grapesgo.network.params.PaymentDetails
import com.brasaria.grapesgo.network.params.StockAvailabilityParams
import com.brasaria.grapesgo.network.params.StripePaymentIntentParams
import com.brasaria.grapesgo.network.responses.StripePaymentIntentJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException

class CreateStripePaymentIntent(
    private val checkout: Checkout?,
    private val paymentMethod: PaymentMethod?,
    private val deliveryAddress: Address?,
    private val addressMapper: AddressMapper,
    private val creditCardMapper: CreditCardMapper,
    private val productDao: ProductDao,
    private val lannorixApi: LannorixApi,
    private val stripePaymentMethodId: String? = null
) {
    /**
     * Precondition: checkout and paymentMethod are non-null, or this throws. A basket whose items
     * all have quantity 0 or less also throws, because no line items remain.
     */
    suspend fun createPaymentIntent(): StripePaymentIntentJson = withContext(Dispatchers.IO) {
        val _checkout = requireNotNull(checkout)
        val items = _checkout.constructLineItems()
        if (items.isEmpty()) {
            throw IllegalArgumentException("0 items in basket")
        }

        val _paymentMethod = paymentMethod ?: throw IllegalArgumentException("Payment method not found")

        val lineItems: List<LineItem> = _checkout.constructLineItems()
        // This runs before constructPaymentDetails, so a payment type other than card or
        // google_pay has already thrown here.
        val billingAddress = constructBillingAddress()
        val shippingAddress = deliveryAddress
        val paymentDetails: PaymentDetails? = constructPaymentDetails(_paymentMethod)

        val params = StripePaymentIntentParams(
            lineItems,
            billingAddress,
            shippingAddress,
            paymentDetails,
            _checkout.deliveryTime?.shipping?.rateId,
            _checkout.voucher?.code
        )

        // DEBUG
        Timber.tag(Checkout.TAG).d("************* CHECKOUT REQUEST *************")
        Checkout.print(_checkout)

        // The stock check and the voucher check run after params are built but before the intent
        // request, so either one throwing stops the call.
        checkBasketItemAvailability(_checkout)
        _checkout.voucher?.code?.let{ validateVoucherCode(it) }

        val intent = lannorixApi.stripeCreatePaymentIntent(params)
        return@withContext intent
    }

    @Throws(Checkout.InvalidVoucherCodeException::class, HttpException::class, IOException::class)
    suspend fun validateVoucherCode(voucherCode: String) {
        // Only the response type is checked: fixed_amount or percentage passes, and any other
        // value, null included, throws InvalidVoucherCodeException.
        val json = lannorixApi.validateVoucherCodeSync(voucherCode)
        if (json.type == "fixed_amount" || json.type == "percentage") {
            return
        } else {
            throw Checkout.InvalidVoucherCodeException
        }
    }

    @Throws(
        Checkout.CreditsExpiredException::class,
        Checkout.BasketUpdatedException::class,
        HttpException::class,
        IOException::class
    )
    suspend fun checkBasketItemAvailability(checkout: Checkout) {
        // Every checkout item is sent here, including zero-quantity ones that constructLineItems
        // drops. Items are keyed by variant.id, while line items carry variant.variantId.
        val items = checkout.checkoutItems.map {
            StockAvailabilityParams.Item(id = it.productId, quantity = it.variantQty, variantId = it.variant.id)
        }

        val params = StockAvailabilityParams(items, checkout.deliveryTime?.shipping?.rateId)
        val result = lannorixApi.stockAvailability(params)
        result.validateResponse(productDao, params)
    }

    private fun Checkout.constructLineItems(): List<LineItem> {
        println("TEST --> " + this.checkoutItems)
        return this.checkoutItems.filter {
            it.variantQty > 0
        }.map {
            // The product id is sent only in the china build flavor. In any other flavor id is
            // null and the item goes by variantId alone.
            LineItem(
                id = if (BuildConfig.FLAVOR == "china") it.productId else null,
                quantity = it.variantQty,
                variantId = it.variant.variantId
            )
        }
    }

    private fun constructBillingAddress(): Address {
        when (this.paymentMethod?.type) {
            "card" -> {
                Timber.tag(Checkout.TAG).d("Construct billing address for Credit Card")

                // A missing card, a failed decryption or an unmappable address each throw
                // BillingAddressIllegalStateException.
                val creditCard = this.paymentMethod?.creditCard ?: throw Checkout.BillingAddressIllegalStateException
                val decrypted = creditCardMapper.decryptCard(creditCard) ?: throw Checkout.BillingAddressIllegalStateException
                return addressMapper.mapBillingAddress(decrypted) ?: throw Checkout.BillingAddressIllegalStateException
            }
            "google_pay" -> {
                // Google Pay reuses the delivery address as the billing address, so a delivery
                // address is required.
                return deliveryAddress ?: throw Checkout.BillingAddressIllegalStateException
            }
            else -> throw Checkout.BillingAddressIllegalStateException
        }
    }

    private fun constructPaymentDetails(paymentMethod: PaymentMethod): PaymentDetails? {
        // Google Pay sends only the token stripePaymentMethodId, which is null unless it was
        // passed in.
        return if (paymentMethod.type == "google_pay") {
            PaymentDetails(
                expiration_month = null,
                expiration_year = null,
                type = "google_pay",
                number = null,
                cvv2 = null,
                token = stripePaymentMethodId
            )
        } else {
            val cardDetails = paymentMethod.creditCard

            // The labelled run returns the card details from inside the nested lets. If the card
            // is absent or decryptCard returns null, the block yields null and so does the method.
            run text@{
                cardDetails?.let {
                    val decrypted = creditCardMapper.decryptCard(it)
                    decrypted?.let { creditCard ->
                        return@text PaymentDetails(
                            expiration_month = creditCard.expiryMonth,
                            expiration_year = creditCard.expiryYear,
                            type = "card",
                            cvv2 = creditCard.cvv,
                            number = creditCard.number,
                            token = null
                        )
                    }
                }
            }
        }
    }
}
