/*
 * Converts one class to and from a JSON text column through the shared Moshi adapter. Nulls pass
 * straight through both ways, and subclasses only supply the class.
 */
package com.brasaria.grapesgo.data.db.converters

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter

abstract class BaseConverter<T>(klass: Class<T>) {
    @Suppress("PropertyName")
    val adapter: JsonAdapter<T> = moshi.adapter(klass)

    @TypeConverter
    fun toDataType(value: String?): T? {
        return if (value != null) {
            adapter.fromJson(value)
        } else null
    }

    @TypeConverter
    fun toString(value: T?): String? {
        return if (value != null) {
            adapter.toJson(value)
        } else null
    }
}
