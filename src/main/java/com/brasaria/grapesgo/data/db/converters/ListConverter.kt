/*
 * Stores a list of one element type as a JSON array text column.
 */
package com.brasaria.grapesgo.data.db.converters

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

abstract class ListConverter<T>(klass: Class<T>) {
    @Suppress("PropertyName")
    open val adapter: JsonAdapter<List<T>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            klass
        )
    )

    /**
     * Never returns null: a null column, or JSON text that parses to null, reads back as an empty
     * list. So a list written as null later reads as empty.
     */
    @TypeConverter
    fun toDataType(value: String?): List<T> {
        return (if (value != null) {
            adapter.fromJson(value)
        } else null) ?: emptyList()
    }

    @TypeConverter
    fun toString(value: List<T>?): String? {
        return if (value != null) {
            adapter.toJson(value)
        } else null
    }
}
