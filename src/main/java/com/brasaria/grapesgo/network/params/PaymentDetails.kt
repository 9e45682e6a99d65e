/*
 * Payment request body; only type is required, and the card or token fields default to null.
 */
package com.brasaria.grapesgo.network.params

data class PaymentDetails(
  val expiration_month: String? = null,
  val expiration_year: String? = null,
  val type: String,
  val number: String? = null,
  val cvv2: String? = null,
  val token: String? = null
) {
  /**
   * Allowed values for type.
   */
  companion object {
    const val TYPE_CREDIT_CARD = "card"
    const val TYPE_GOOGLE_PAY = "google_pay"
  }
}
