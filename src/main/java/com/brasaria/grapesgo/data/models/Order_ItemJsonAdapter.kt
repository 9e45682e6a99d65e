/*
 * Converts Order.Item to and from a JSON object with keys product and quantity, handing the nested
 * product to the adapter Moshi provides for that type. fromJson accepts the keys in any order,
 * skips unknown keys and rejects null or missing values with JsonDataException; toJson rejects a
 * null item.
 */
package com.brasaria.grapesgo.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Order_ItemJsonAdapter(moshi: Moshi) : JsonAdapter<Order.Item>() {
    /**
     * selectName returns the index of the matched name in this list, so 0 is product and 1 is
     * quantity; reordering the names breaks the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product", "quantity")

    private val productAdapter: JsonAdapter<Order.Item.Product> =
            moshi.adapter(Order.Item.Product::class.java, emptySet(), "product")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "quantity")

    override fun toString(): String = "GeneratedJsonAdapter(Order.Item)"

    override fun fromJson(reader: JsonReader): Order.Item {
        var product: Order.Item.Product? = null
        var quantity: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either field throws at once, so these locals stay null
                // only when their key never appears.
                0 -> product = productAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'product' was null at ${reader.path}")
                1 -> quantity = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'quantity' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null and throws here; a repeated key keeps
        // the last value read.
        return Order.Item(
            product = product ?: throw JsonDataException("Required property 'product' missing at ${reader.path}"),
            quantity = quantity ?: throw JsonDataException("Required property 'quantity' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: Order.Item?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("product")
        productAdapter.toJson(writer, value.product)
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.endObject()
    }
}
