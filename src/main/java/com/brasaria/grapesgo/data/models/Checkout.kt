/*
 * Holds one basket's pricing state: line items, fees, surcharge, voucher and credit deductions,
 * totals and an ISO currency code, plus optional app mode, payment response, delivery time and
 * stock availability. The companion builds a zeroed starting instance and logs the money fields
 * through Timber. Singleton exception objects and string error codes name checkout failure cases.
 */
package com.brasaria.grapesgo.data.models

import com.brasaria.grapesgo.data.repositories.requests.models.StockAvailability
import com.brasaria.grapesgo.network.models.PaymentResponse
import timber.log.Timber
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Every property is a mutable var, so holders of the same instance see each other's changes;
 * amounts are BigDecimal apart from servicePercentage.
 */
data class Checkout (
  var appMode: AppMode?,
  var wepay: PaymentResponse?,
  var deliveryTime: DeliveryTime?,
  var checkoutItems: List<LineItem>,
  var availability: StockAvailability?,
  var serviceFee: BigDecimal,
  var servicePercentage: Float,
  var subtotal: BigDecimal,
  var deliveryFee: BigDecimal,
  var nonDiscountedTotal: BigDecimal,
  var credit: BigDecimal,
  var discount: BigDecimal,
  var total: BigDecimal,
  var voucher: VoucherCode?,
  var creditOnAccount: BigDecimal,
  var surchargeThreshold: BigDecimal,
  var surchargeAmount: BigDecimal,
  var applicableSurcharge: BigDecimal,
  var amountUntilFreeDelivery: BigDecimal,
  var currency: String

) {
  /**
   * Each exception is a single shared object, so callers can match it by type or by identity.
   */
  object BasketUpdatedException : Exception()

  fun printState() {
  }

  object InvalidVoucherCodeException : Exception()
  object CreditsExpiredException : Exception()
  object BillingAddressIllegalStateException : IllegalStateException()
  object TableNumberIllegalStateException : IllegalStateException()
  object FoodItemsIllegalStateException : IllegalStateException()


  companion object {

    val TAG: String = Checkout::class.java.simpleName

    const val ERROR_CODE_DELIVERY = "checkout_error_delivery"
    const val ERROR_CODE_PAYMENT = "checkout_error_payment"
    const val ERROR_CODE_OTHER = "checkout_error_other"
    const val ERROR_CARD_VALIDATION_REQUIRED = "card_validation_required"
    const val ERROR_CLIENT_NOT_SUPPORTED = "checkout_error_version_not_supported"
    const val ERROR_COURIERS_UNAVAILABLE = "checkout_error_couriers_unavailable"

    const val SUCCESS = "success"

    @JvmStatic
    fun empty(): Checkout {
      // All amounts start at BigDecimal.ZERO, the percentage at 0f, nullable parts at null and the
      // item list empty; the currency is whatever code Currency reports for Locale.UK.
      return Checkout(
        null,
        null,
        null,
        listOf(),
        null,
        BigDecimal.ZERO,
        0f,
        BigDecimal.ZERO,
        BigDecimal.ZERO,
        BigDecimal.ZERO,
        BigDecimal.ZERO,
        BigDecimal.ZERO,
        BigDecimal.ZERO,
        null,
        BigDecimal.ZERO,
        BigDecimal.ZERO,
        BigDecimal.ZERO,
        BigDecimal.ZERO,
        BigDecimal.ZERO,
        Currency.getInstance (Locale.UK).currencyCode
      )
    }

    @JvmStatic fun print(checkout: Checkout) {
      // Symbols and grouping follow the device's default locale, while the currency comes from the
      // checkout; Currency.getInstance throws IllegalArgumentException for a code that is not ISO
      // 4217.
      val format = NumberFormat.getCurrencyInstance()
      format.currency = Currency.getInstance(checkout.currency)
      Timber.tag(TAG).d("Subtotal: ${format.format(checkout.subtotal)}")
      Timber.tag(TAG).d("Surcharge applied: ${format.format(checkout.applicableSurcharge)}")
      Timber.tag(TAG).d("Delivery fee: ${format.format(checkout.deliveryFee)}")
      // A missing voucher logs the text "null".
      Timber.tag(TAG).d("Voucher code: ${checkout.voucher?.code}")
      Timber.tag(TAG).d("Voucher discount: ${format.format(checkout.discount)}")
      Timber.tag(TAG).d("Credit discount: ${format.format(checkout.credit)}")
      Timber.tag(TAG).d("Credit on account: ${format.format(checkout.creditOnAccount)}")
      Timber.tag(TAG).d("Basket total: ${format.format(checkout.total)}")
    }
  }
}
