/*
 * Turns credit amounts into Price values; with no expiring amount, the Price is built from the
 * currency alone.
 */
package com.brasaria.grapesgo.data.models

fun Credit.toPrice() = Price(amount, currency)
fun Credit.Summary.toPrice() = Price(amount, currency)
fun Credit.Summary.expiringToPrice() = amountExpiring?.let{ Price(it, currency) } ?: Price(currency = currency)
