/*
 * Extension helpers that turn a Wine's price data into currency strings, work out whether it is
 * discounted and by how much, show bottle size in a locale's unit, and pick the first image media
 * id. Each price formatter builds a new currency NumberFormat for the default locale and sets its
 * currency from the price's currency code. Digits and separators therefore follow the device
 * locale, while the symbol follows the wine. Currency.getInstance throws IllegalArgumentException
 * for a code that is not ISO 4217.
 */
package com.brasaria.grapesgo.ext

import com.brasaria.grapesgo.constants.CL_LOCALES
import com.brasaria.grapesgo.constants.ML_LOCALES
import com.brasaria.grapesgo.data.models.Wine
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.floor

/**
 * Formats the caller's amount, not price.actual; only the currency comes from this wine.
 */
fun Wine.formatPrice(price: Float): String {
    return NumberFormat.getCurrencyInstance().apply {
        currency = Currency.getInstance(this@formatPrice.price.currency)
    }.format(price)
}

fun Wine.formatPrice(price: Double): String {
    return NumberFormat.getCurrencyInstance().apply {
        currency = Currency.getInstance(this@formatPrice.price.currency)
    }.format(price)
}

fun Wine.formatActualPrice(): String {
    return NumberFormat.getCurrencyInstance().apply {
        currency = Currency.getInstance(price.currency)
    }.format(price.actual)
}

fun Wine.formatOriginalPrice(): String? {
    val original = price.original ?: return null
    return NumberFormat.getCurrencyInstance().apply {
        currency = Currency.getInstance(price.currency)
    }.format(original)
}

/**
 * Multiplies price.actual by qty before formatting, e.g. 12.5 with qty 3 formats 37.5.
 */
fun Wine.formatPrice(qty: Int=1): String {
    return NumberFormat.getCurrencyInstance().apply {
        currency = Currency.getInstance(price.currency)
    }.format(price.actual * qty)
}

fun Wine.percentDiscounted(): Int {
    if (!isDiscounted()) return 0

    // Rounds down, e.g. original 10 and actual 6.67 give 33.3, which becomes 33; isDiscounted has
    // already ruled out a null original.
    return floor((price.original!! - price.actual) * 100 / price.original!!).toInt()
}

fun Wine.isDiscounted(): Boolean = price.original != null && price.original != price.actual

/**
 * Treats quantity as litres, e.g. 0.75 gives "750ml", "75cl" or "0.75lt"; ML_LOCALES is checked
 * first, and toInt truncates.
 */
fun Wine.Detail.localisedBottleSize(locale: Locale) = if (locale in ML_LOCALES)
    "${(quantity * 1000).toInt()}ml"
else if (locale in CL_LOCALES) {
    "${(quantity * 100).toInt()}cl"
}
else
    "${quantity}lt"

/**
 * Returns the publicId of the first "image" media entry, or null when there is none.
 */
@Deprecated("use Wine.imageMedia instead")
fun Wine.imagePublidId() = media.find { it.type == "image" }?.publicId

// Returns the public id of the first image media, not a full URL
fun Wine.imageUrl() = media.find { it.type == "image" }?.publicId

/**
 * Formats price.actual with this Price's own currency and needs no Wine; Java callers see the
 * getter as formatPrice.
 */
@get:JvmName("formatPrice")
val Wine.Price.formatPrice: String
    get() = NumberFormat.getCurrencyInstance()
        .apply { currency = Currency.getInstance(this@formatPrice.currency) }
        .format(actual)
