/*
 * Builds a variant's display label in two steps. First it turns the measurement into a quantity
 * string, using Measurement.format for volume and mass and plural resources for pieces and
 * portions. Then it wraps that quantity in the bottle or glass template chosen by the slug. The
 * result is null when there is no measurement, the type is unknown, or formatting yields null.
 */
@file:JvmName("ProductVariantKt")

package com.brasaria.grapesgo.data.models

import android.content.Context
import com.brasaria.grapesgo.R
import kotlin.math.ceil

fun ProductVariant.formatDescription(context: Context): String? =
    measurement?.let { m ->
        val quantity = when (m.type) {
            ProductVariant.Measurement.TYPE_VOLUME -> m.format()
            ProductVariant.Measurement.TYPE_MASS -> m.format()
            // The plural form is picked from the value rounded up, so 1.5 pieces uses the count 2,
            // while the raw 1.5 is the format argument. A null value throws here.
            ProductVariant.Measurement.TYPE_PIECE ->
                context.resources.getQuantityString(
                    R.plurals.pieces, ceil(m.value!!).toInt(), m.value
                )

            ProductVariant.Measurement.TYPE_PORTION ->
                context.resources.getQuantityString(
                    R.plurals.portions, ceil(m.value!!).toInt(), m.value
                )

            else -> null
        }

        // Half bottles share the bottle template and both glass sizes share the glass template,
        // while the standard slug and unknown slugs return the bare quantity.
        quantity?.let { q ->
            when (slug) {
                ProductVariant.SLUG_STANDARD_BOTTLE ->
                    context.getString(R.string.checkout_item_variant_bottle, q)

                ProductVariant.SLUG_HALF_BOTTLE ->
                    context.getString(R.string.checkout_item_variant_bottle, q)

                ProductVariant.SLUG_SMALL_GLASS ->
                    context.getString(R.string.checkout_item_variant_glass, q)

                ProductVariant.SLUG_LARGE_GLASS ->
                    context.getString(R.string.checkout_item_variant_glass, q)

                else -> q
            }
        }
    }
