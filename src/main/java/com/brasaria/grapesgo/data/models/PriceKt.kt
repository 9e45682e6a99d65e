/*
 * Formats Price and DiscountablePrice amounts as currency strings and derives the discount state
 * from original versus actual.
 */
@file:JvmName("PriceKt")

package com.brasaria.grapesgo.data.models

import com.brasaria.grapesgo.BuildConfig
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.floor

fun Price.format(maxFractionDigits: Int = 2): String {
  return buildNumberFormat(this.currency, maxFractionDigits).format(this.value)
}

fun DiscountablePrice.format(maxFractionDigits: Int = 2): String {
  return buildNumberFormat(this.currency, maxFractionDigits).format(this.actual)
}

fun DiscountablePrice.formatOriginal(maxFractionDigits: Int = 2): String {
  return buildNumberFormat(this.currency, maxFractionDigits).format(this.original)
}

fun DiscountablePrice.percentDiscounted(): Int {
  return if (!this.isDiscounted()) {
    0
  } else {
    this.original?.let {
      // The percentage is floored: original 30.0 and actual 20.0 give 33.33, which returns 33.
      floor((it - this.actual) * 100.0 / it).toInt()
    } ?: 0
  }
}

fun DiscountablePrice.isDiscounted(): Boolean {
  // A null original is read as 0.0, so a non-negative actual amount counts as not discounted.
  return (this.original ?: 0.0) > this.actual
}

private fun buildNumberFormat(currencyCode: String, maxFractionDigits: Int = 2): NumberFormat {
  // The china flavor forces Chinese symbols and grouping, while other flavors use the device
  // locale. The currency still comes from the code passed in.
  return NumberFormat.getCurrencyInstance(if (BuildConfig.FLAVOR == "china") Locale.CHINA else Locale.getDefault()).apply {
    // Currency.getInstance throws IllegalArgumentException for an unknown code.
    currency = Currency.getInstance(currencyCode)
    maximumFractionDigits = maxFractionDigits
    // With zero fraction digits, 2.5 formats as 3 rather than the 2 that half-even rounding would
    // give.
    roundingMode = RoundingMode.HALF_UP
  }
}
