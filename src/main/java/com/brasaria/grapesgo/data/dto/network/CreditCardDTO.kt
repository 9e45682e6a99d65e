/*
 * Carries a payment card's billing address, holder name, number, expiry, security code, validation
 * flag and an optional setup-intent client secret for network calls.
 */
package com.brasaria.grapesgo.data.dto.network

import java.util.Date

data class CreditCardDTO(
  val postal_code: String,
  val country_code: String,
  val city: String,
  val state: String,
  val address2: String?,
  val address1: String,
  val holder_family_name: String,
  val holder_given_name: String,
  val number: String,
  val date_created: Date,
  val expiration_month: String,
  val expiration_year: String,
  val security_code: String,
  val validated: Boolean,
  val setupintent_client_secret: String?)
