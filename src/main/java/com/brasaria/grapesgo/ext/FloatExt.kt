/*
 * Formats Float and Double amounts as currency in the default locale. An unknown currency code
 * makes Currency.getInstance throw IllegalArgumentException.
 */
package com.brasaria.grapesgo.ext

import java.text.NumberFormat
import java.util.Currency

fun Float.formatAsPrice(currency: String): String {
    val formatter = NumberFormat.getCurrencyInstance()
    formatter.currency = Currency.getInstance(currency)
    return formatter.format(this)
}

fun Double.formatAsPrice(currency: String): String {
    val formatter = NumberFormat.getCurrencyInstance()
    formatter.currency = Currency.getInstance(currency)
    return formatter.format(this)
}
