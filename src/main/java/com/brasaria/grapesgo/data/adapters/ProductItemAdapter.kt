/*
 * Chooses among seven ProductItem delegate adapters using the object's type field. The field is
 * found through a peeked copy of the reader, so the chosen delegate reads the object from its
 * start. Objects whose type is missing, or is not one of the seven, are skipped whole and become
 * ProductItem.UNSUPPORTED, so one unknown item does not fail the surrounding parse. Writing any
 * ProductItem throws.
 */
package com.brasaria.grapesgo.data.adapters

import com.brasaria.grapesgo.data.models.ProductItem
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.util.Locale

class ProductItemAdapter {
    @FromJson
    fun fromJson(jsonReader: JsonReader,
                 infoDelegate: JsonAdapter<ProductItem.Info>,
                 tagsDelegate: JsonAdapter<ProductItem.Tags>,
                 reviewsDelegate: JsonAdapter<ProductItem.Reviews>,
                 descriptionDelegate: JsonAdapter<ProductItem.Description>,
                 categoriesDelegate: JsonAdapter<ProductItem.Categories>,
                 mediaDelegate: JsonAdapter<ProductItem.Media>,
                 productsDelegate: JsonAdapter<ProductItem.Products>): ProductItem {
        var delegateAdapter: String? = null
        // Read the `type` value from the Reader without affecting the original `jsonReader`.
        jsonReader.peekJson().run {
            beginObject()
            // Fields before type are skipped one value at a time. If no type key exists, the loop
            // runs to the end and delegateAdapter stays null.
            loop@ while (hasNext()) {
                when (nextName()) {
                    "type" -> {
                        // nextString throws if type is neither a string nor a number, which fails
                        // the whole read. Lowercasing lets "Reviews" match "reviews".
                        delegateAdapter = nextString().toLowerCase(Locale.UK)
                        break@loop
                    }
                    else -> skipValue()
                }
            }
        }

        // If a delegate returns null for a known type, parseProductItemOrThrowError throws
        // IllegalStateException rather than returning UNSUPPORTED.
        return when (delegateAdapter) {
            "product_info" -> parseProductItemOrThrowError(jsonReader, infoDelegate)
            "reviews" -> parseProductItemOrThrowError(jsonReader, reviewsDelegate)
            "tags" -> parseProductItemOrThrowError(jsonReader, tagsDelegate)
            "description" -> parseProductItemOrThrowError(jsonReader, descriptionDelegate)
            "categories" -> parseProductItemOrThrowError(jsonReader, categoriesDelegate)
            "media" -> parseProductItemOrThrowError(jsonReader, mediaDelegate)
            "products" -> parseProductItemOrThrowError(jsonReader, productsDelegate)
            else -> {
                // Skipping name and value pairs up to endObject leaves the reader just after this
                // object.
                jsonReader.run {
                    beginObject()
                    while (hasNext()) {
                        skipName()
                        skipValue()
                    }
                    endObject()
                }
                ProductItem.UNSUPPORTED
            }
        }
    }

    /** Moshi takes a one-way adapter only if it can build the other way, which it can't for a sealed class. */
    @ToJson
    fun toJson(writer: JsonWriter, item: ProductItem): Unit = throw UnsupportedOperationException()
}
