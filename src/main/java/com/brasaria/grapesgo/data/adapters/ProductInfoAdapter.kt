/*
 * Reads a polymorphic Product.Info object for Moshi by looking ahead for its type field and
 * handing the whole object to the matching delegate adapter. The lookahead uses a peeked copy of
 * the reader, so the delegate still starts at the object's opening brace. Unknown or absent types
 * consume the object and yield UNSUPPORTED, and writing always throws.
 */
package com.brasaria.grapesgo.data.adapters

import com.brasaria.grapesgo.data.models.Product
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.util.Locale

class ProductInfoAdapter {
    @FromJson
    fun fromJson(jsonReader: JsonReader,
                 abvDelegate: JsonAdapter<Product.Info.Abv>,
                 measurementDelegate: JsonAdapter<Product.Info.Measurement>,
                 vintageDelegate: JsonAdapter<Product.Info.Vintage>): Product.Info {
        var delegateAdapter: String? = null
        // Read the `type` value from the Reader without affecting the original `jsonReader`.
        jsonReader.peekJson().run {
            beginObject()
            loop@ while (hasNext()) {
                when (nextName()) {
                    "type" -> {
                        // Lowercased so "ABV" and "abv" pick the same delegate, and the fixed
                        // locale keeps the result independent of the device language.
                        delegateAdapter = nextString().toLowerCase(Locale.UK)
                        // Stops at the first type key. The peeked copy is then discarded, so where
                        // it stopped does not matter.
                        break@loop
                    }
                    else -> skipValue()
                }
            }
        }

        return when (delegateAdapter) {
            "abv" -> parseProductInfoOrThrowError(jsonReader, abvDelegate)
            "measurement" -> parseProductInfoOrThrowError(jsonReader, measurementDelegate)
            "vintage" -> parseProductInfoOrThrowError(jsonReader, vintageDelegate)
            else -> {
                // The object must still be consumed, otherwise the enclosing parse would read its
                // fields as the next tokens.
                jsonReader.run {
                    beginObject()
                    while (hasNext()) {
                        skipName()
                        skipValue()
                    }
                    endObject()
                }
                Product.Info.UNSUPPORTED
            }
        }
    }

    /** Moshi takes a one-way adapter only if it can build the other way, which it can't for a sealed class. */
    @ToJson
    fun toJson(writer: JsonWriter, info: Product.Info): Unit = throw UnsupportedOperationException()
}
