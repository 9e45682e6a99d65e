/*
 * An amount with an ISO currency code, which defaults to GBP on the uk flavor and to CNY
 * otherwise.
 */
package com.brasaria.grapesgo.data.models

import com.brasaria.grapesgo.BuildConfig
import java.util.Currency
import java.util.Locale

data class Price(
    val value: Double = 0.0,
    val currency: String = Currency.getInstance(if (BuildConfig.FLAVOR == "uk") Locale.UK else Locale.CHINA).currencyCode) {
}
