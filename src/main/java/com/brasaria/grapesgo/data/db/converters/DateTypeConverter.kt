/*
 * Stores Date columns as epoch milliseconds in a Long, and null stays null.
 */
package com.brasaria.grapesgo.data.db.converters

import androidx.room.TypeConverter
import java.util.Date

class DateTypeConverter {
    @TypeConverter
    fun toDate(value: Long?): Date? = if (value == null) null else Date(value)

    @TypeConverter
    fun toLong(value: Date?): Long? = value?.time
}
