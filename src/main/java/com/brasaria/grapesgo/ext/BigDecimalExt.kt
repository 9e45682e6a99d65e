/*
 * Formats a BigDecimal as money in the default locale, using the given ISO 4217 currency code.
 */
package com.brasaria.grapesgo.ext

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency

fun BigDecimal.formatAsPrice(currency: String): String {
    val formatter = NumberFormat.getCurrencyInstance()
    formatter.currency = Currency.getInstance(currency)
    return formatter.format(this)
}
