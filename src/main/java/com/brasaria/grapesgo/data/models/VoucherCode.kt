/*
 * Holds a voucher decoded by Moshi, whose @Json names map snake_case keys such as uses_count onto
 * the properties. The companion object lists the accepted type strings and the error strings. The
 * isValid extension checks the voucher's type against that list of accepted types.
 */
package com.brasaria.grapesgo.data.models

import com.squareup.moshi.Json

data class VoucherCode(
  val id: Int = 1,
  val type: String,
  val code: String,
  val value: Value? = null,
  @Json(name = "products") val productIds: List<Int>? = null,
  val threshold: Price,
  @Json(name = "can_combine_with_credits") val canCombineWithCredits: Boolean = false,
  @Json(name = "total_value") val totalValue: Price? = null,
  @Json(name = "uses_count") val usesCount: Int? = null,
  @Json(name = "value_per_order") val valuePerOrder: Price? = null
) {

  data class Value(
    val price: Double,
    val currency: String
  )

  data class Threshold(
    val amount: Float,
    val currency: String
  )

  companion object {
    const val TYPE_FIXED_AMOUNT = "fixed_amount"
    const val TYPE_PERCENTAGE = "percentage"
    const val TYPE_REFERRAL_CODE = "referral_code"
    /**
     * isValid searches only this array, so a new type constant does not count as valid unless it
     * is also added here.
     */
    val VALID_CODE_TYPES = arrayOf(TYPE_FIXED_AMOUNT, TYPE_PERCENTAGE, TYPE_REFERRAL_CODE)

    // Error Codes
    const val ERROR_INVALID = "invalid"
    const val ERROR_EXPIRED = "voucher_expired"
    const val ERROR_USED = "voucher_used"
    const val ERROR_INVALID_USER = "invalid_user"
    const val ERROR_FROM_OWN_REFERRAL = "voucher_from_own_refferral"
    const val ERROR_ALREADY_PLACED_FIRST_ORDER = "already_placed_first_order"
    const val ERROR_CODE_NOT_FOUND = "referral_code_not_found"
    const val ERROR_INVALID_PRODUCTS = "invalid_products"
    const val ERROR_SPEND_THRESHOLD_NOT_MET = "voucher_minimum_amount_not_met"

    /**
     * Gathers the error strings declared above into one array.
     */
    val ERRORS = arrayOf(
      ERROR_INVALID,
      ERROR_EXPIRED,
      ERROR_USED,
      ERROR_INVALID_USER,
      ERROR_FROM_OWN_REFERRAL,
      ERROR_ALREADY_PLACED_FIRST_ORDER,
      ERROR_ALREADY_PLACED_FIRST_ORDER,
      ERROR_CODE_NOT_FOUND,
      ERROR_INVALID_PRODUCTS,
      ERROR_SPEND_THRESHOLD_NOT_MET
    )
  }
}

/**
 * The match is exact and case-sensitive: a type of "percentage" gives true, while "Percentage" or
 * any unlisted type gives false.
 */
fun VoucherCode.isValid(): Boolean = VoucherCode.VALID_CODE_TYPES.contains(type)
