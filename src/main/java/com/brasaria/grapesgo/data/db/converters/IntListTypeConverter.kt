/*
 * Stores a list of integers as JSON array text, for example [1,2,3]. A null value passes through
 * as null in both directions.
 */
package com.brasaria.grapesgo.data.db.converters

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.io.IOException

class IntListTypeConverter {
    /**
     * javaObjectType gives the boxed Integer class, which a generic List element type requires.
     */
    @Suppress("PropertyName")
    private var adapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Int::class.javaObjectType
        )
    )

    @TypeConverter
    @Throws(IOException::class)
    fun toIntList(value: String?): List<Int>? {
        return if (value != null) {
            adapter.fromJson(value)
        } else null
    }

    @TypeConverter
    fun toString(value: List<Int>?): String? {
        return if (value != null) {
            adapter.toJson(value)
        } else null
    }
}
