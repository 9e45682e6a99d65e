/*
 * Models one purchasable variant of a product, with Moshi mapping the snake_case JSON keys
 * `variant_id`, `is_available` and `restricted_to`. It holds the variant's price, size slug,
 * optional measurement, availability and restriction, and gives string constants for the known
 * slugs, restrictions and measurement types. Measurement.format turns a value and unit into
 * display text, using ICU's localized formatter on API 24 and later and plain concatenation on
 * older devices.
 */
package com.brasaria.grapesgo.data.models

import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.icu.util.ULocale
import android.os.Build
import com.squareup.moshi.Json

/**
 * When the JSON omits them, a variant defaults to the standard-bottle slug, a 75 cl volume
 * measurement, available, and unrestricted.
 */
data class ProductVariant(
    val id: String,
    @Json(name = "variant_id") val variantId: String,
    val price: DiscountablePrice,
    val slug: String = SLUG_STANDARD_BOTTLE,
    val measurement: Measurement? = Measurement(75.0, "cl"),
    @Json(name = "is_available") var isAvailable: Boolean = true,
    @Json(name = "restricted_to") var restrictedTo: String? = null
) {
    companion object {
        const val SLUG_STANDARD_BOTTLE = "standard-bottle"
        const val SLUG_HALF_BOTTLE = "half-bottle"
        const val SLUG_STANDARD = "standard"
        const val SLUG_SMALL_GLASS = "small-glass"
        const val SLUG_LARGE_GLASS = "large-glass"

        const val RESTRICTION_DELIVERY = "delivery"
        const val RESTRICTION_INSTORE = "in_store"
    }

    data class Measurement(
        val value: Double?, val unit: String?, val type: String = TYPE_VOLUME
    ) {
        fun format(): String? {
            // A missing unit or value gives null rather than a partial label, so callers must
            // handle null.
            val u = unit ?: return null
            val v = value ?: return null

            // Below API 24 the Double is concatenated as is, so value 75.0 with unit "cl" yields
            // "75.0cl".
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Matching is exact, so any unit string not listed here, including upper-case
                // forms, is formatted as milliliters.
                val unit = when (u) {
                    "cl" -> MeasureUnit.CENTILITER
                    "ml" -> MeasureUnit.MILLILITER
                    "g" -> MeasureUnit.GRAM
                    "mg" -> MeasureUnit.MILLIGRAM
                    "kg" -> MeasureUnit.KILOGRAM
                    "lt" -> MeasureUnit.LITER
                    "lb" -> MeasureUnit.POUND
                    "oz" -> MeasureUnit.OUNCE
                    else -> MeasureUnit.MILLILITER
                }
                val measure = Measure(v, unit)
                // The formatter is built for each call from the device's current default locale,
                // using the narrowest unit style.
                MeasureFormat.getInstance(ULocale.getDefault(), MeasureFormat.FormatWidth.NARROW)
                    .format(measure)
            } else {
                "$v$u"
            }
        }

        companion object {
            const val TYPE_VOLUME = "volume"
            const val TYPE_MASS = "mass"
            const val TYPE_PIECE = "piece"
            const val TYPE_PORTION = "portion"
        }
    }
}
