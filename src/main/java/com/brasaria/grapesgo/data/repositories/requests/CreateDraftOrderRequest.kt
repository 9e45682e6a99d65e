/*
 * Builds and submits a draft order. It checks stock for the basket, validates any voucher code,
 * and maps the basket lines, addresses and payment details into an OrderParams body. It then posts
 * that body through LannorixApi. All of createDraftOrder runs on Dispatchers.IO in a fixed order,
 * so a failed stock or voucher check throws before the order call is made. The construct methods
 * only map app models to network params, while the check methods make their own API calls and
 * report failure by throwing.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.dao.ProductDao
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.AppPaymentDetails
import com.brasaria.grapesgo.data.models.Checkout
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.VoucherCode
import com.brasaria.grapesgo.data.models.base.ShippingAddress
import com.brasaria.grapesgo.data.models.base.UserAddress
import com.brasaria.grapesgo.data.repositories.requests.models.validateResponse
import com.brasaria.grapesgo.interfaces.CreditCardPaymentDetails
import com.brasaria.grapesgo.interfaces.PaymentDetails
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.params.OrderParams
import com.brasaria.grapesgo.network.params.StockAvailabilityParams
import com.brasaria.grapesgo.network.responses.CreateDraftOrderJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

class CreateDraftOrderRequest(
  private val lineItems: List<LineItem>,
  private val deliveryHandle: String,
  private val tableNumber: String?,
  private val voucherCode: VoucherCode?,
  private val paymentDetails: PaymentDetails?,
  private val billingAddress: UserAddress?,
  private val shippingAddress: ShippingAddress?,
  private val productDao: ProductDao,
  private val lannorixApi: LannorixApi
) {
  /**
   * Exceptions from each step are not caught here. Callers therefore receive Checkout,
   * HttpException or IOException failures, as well as the IllegalArgumentException from require
   * when the mapped item list is empty.
   */
  suspend fun createDraftOrder(): CreateDraftOrderJson {
    return withContext(Dispatchers.IO) {
      checkBasketItemAvailability(lineItems)
      // Validation runs only when both the voucher and its code are non-null; otherwise
      // voucher_code is sent as null.
      voucherCode?.code?.let { validateVoucherCode(it) }
      val params = OrderParams(
        line_items = constructLineItems(lineItems),
        billing_address = billingAddress?.let { constructBillingAddress(it) },
        shipping_address = shippingAddress?.let { constructShippingAddress(it) },
        payment_details = constructPaymentDetails(paymentDetails),
        delivery_handle = deliveryHandle,
        voucher_code = voucherCode?.code,
        table_number = tableNumber
      )
      // Don't call the api with 0 items
      require(!params.line_items.isNullOrEmpty()) { "0 items in basket" }
      lannorixApi.createDraftOrder(params)
    }
  }

  @Throws(Checkout.InvalidVoucherCodeException::class, HttpException::class, IOException::class)
  private suspend fun validateVoucherCode(voucherCode: String) {
    val voucherCodeResponse = lannorixApi.validateVoucherCodeSync(voucherCode)
    // Only the types fixed_amount and percentage are accepted; any other value, including null,
    // rejects the voucher.
    if (voucherCodeResponse.type != "fixed_amount" && voucherCodeResponse.type != "percentage") {
      throw Checkout.InvalidVoucherCodeException
    }
  }

  @Throws(
    Checkout.CreditsExpiredException::class,
    Checkout.BasketUpdatedException::class,
    HttpException::class,
    IOException::class
  )
  /**
   * Each basket line becomes one availability item of product id, quantity and variant id, checked
   * against the chosen delivery handle. validateResponse receives these same params and the
   * product DAO to judge the response.
   */
  private suspend fun checkBasketItemAvailability(lineItems: List<LineItem>) {
    val stockAvailabilityParams = StockAvailabilityParams(
      lineItems.map { item ->
        StockAvailabilityParams.Item(item.productId, item.variantQty, item.variant.variantId)
      },
      deliveryHandle
    )
    val earliestFulfillmentTime = lannorixApi.stockAvailability(stockAvailabilityParams)
    earliestFulfillmentTime.validateResponse(productDao, stockAvailabilityParams)
  }

  /**
   * Keeps basket order with one network line item per basket line, so a basket of three lines
   * yields three items.
   */
  private fun constructLineItems(lineItems: List<LineItem>) =
    lineItems.map { lineItem ->
      com.brasaria.grapesgo.network.params.LineItem(
        id = lineItem.productId,
        quantity = lineItem.variantQty,
        variantId = lineItem.variant.variantId
      )
    }

  private fun constructBillingAddress(userAddress: UserAddress): Address =
    with(userAddress) {
      Address(
        firstName = firstName(),
        lastName = lastName(),
        address1 = line1(),
        address2 = line2(),
        city = city(),
        country = country(),
        postcode = postcode(),
        state = state()
      )
    }

  /**
   * Unlike the billing mapping, this also carries the address name, coordinates, nickname and
   * phone.
   */
  private fun constructShippingAddress(shippingAddress: ShippingAddress): Address {
    shippingAddress.run {
      return Address(
        firstName = firstName(),
        lastName = lastName(),
        name = name(),
        address1 = line1(),
        address2 = line2(),
        city = city(),
        country = country(),
        postcode = postcode(),
        state = state(),
        longitude = longitude(),
        latitude = latitude(),
        nickname = nickname(),
        phone = phone()
      )
    }
  }

  /**
   * Card details always get the type card, whatever the source object holds, while app payments
   * pass their own type. Null or any other PaymentDetails type yields null, so the order is sent
   * without payment details.
   */
  private fun constructPaymentDetails(paymentDetails: PaymentDetails?): com.brasaria.grapesgo.network.params.PaymentDetails? {
    return when (paymentDetails) {
      is AppPaymentDetails -> {
        com.brasaria.grapesgo.network.params.PaymentDetails(
          type = paymentDetails.type()
        )
      }
      is CreditCardPaymentDetails -> {
        com.brasaria.grapesgo.network.params.PaymentDetails(
          expiration_month = paymentDetails.expirationMonth(),
          expiration_year = paymentDetails.expirationYear(),
          type = "card",
          number = paymentDetails.number(),
          cvv2 = paymentDetails.cvv2()
        )
      }
      else -> null
    }
  }
}
