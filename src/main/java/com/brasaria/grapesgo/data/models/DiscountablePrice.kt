/*
 * Price read by Moshi, with an actual amount, a currency code and an original amount that may be
 * null; the companion builds a zero price.
 */
package com.brasaria.grapesgo.data.models

import com.squareup.moshi.Json
import java.util.Currency
import java.util.Locale

data class DiscountablePrice(
    @Json(name = "original")
    val original: Double?,
    @Json(name = "currency")
    val currency: String,
    @Json(name = "actual")
    val actual: Double
) {
    companion object {

        /**
         * Returns a zero price in the currency of the default locale.
         *
         * @return a [com.brasaria.grapesgo.data.models.DiscountablePrice] object.
         */
        @JvmStatic
        fun default_(): DiscountablePrice {
            // Currency.getInstance throws IllegalArgumentException when the default locale's
            // country has no supported currency; for example, Locale.US gives "USD".
            val localeCurrency = Currency.getInstance(Locale.getDefault()).getCurrencyCode()
            return DiscountablePrice(
                original = null,
                currency = localeCurrency,
                actual = 0.0,
            )
        }
    }
}
