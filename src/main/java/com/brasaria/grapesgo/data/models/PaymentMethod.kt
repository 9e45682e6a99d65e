/*
 * A saved payment method whose type holds one of the TYPE_ strings and whose card details may be
 * null.
 */
package com.brasaria.grapesgo.data.models

import java.util.Date

data class PaymentMethod(var id: Int = 0,
                         val type: String,
                         var creditCard: CreditCard?) {

  companion object {
    const val TYPE_CREDIT_CARD = "card"
    const val TYPE_GOOGLE_PAY = "google_pay"
    const val TYPE_WECHAT_PAY = "wechat"
  }

  /**
   * Because it is declared in the body, userSelected is left out of equals, hashCode, copy and
   * toString.
   */
  var userSelected: Boolean = false

  data class DisplayPaymentMethod(
      val id: Int,
      val type: String,
      val cc_network: String?,
      val cc_display_digits: String?,
      val cc_date_created: Date?
  )
}
