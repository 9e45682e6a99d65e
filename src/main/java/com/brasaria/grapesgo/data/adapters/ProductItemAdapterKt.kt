@file:JvmName("ProductItemAdapterKt")

package com.brasaria.grapesgo.data.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

/**
 * Parses the [jsonReader] using the provided [delegate] [JsonAdapter]. Throws an [IllegalStateException] if it comes back `null`;
 */
@JvmName("parseOrThrowError")
internal fun <T> parseProductItemOrThrowError(jsonReader: JsonReader, delegate: JsonAdapter<T>): T = when (val listener = delegate.fromJson(jsonReader)) {
    // A JSON null makes the delegate return null; the caller expects a non-null ProductItem.
    null -> throw IllegalStateException("Product Item parser returned null")
    else -> listener
}
