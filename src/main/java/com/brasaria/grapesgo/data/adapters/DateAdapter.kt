/*
 * Converts java.util.Date to and from a UTC timestamp string for Moshi, with no zone suffix and no
 * milliseconds. Both directions share one lazily created formatter per thread.
 */
package com.brasaria.grapesgo.data.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DateAdapter @Inject constructor() {

    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance. Because the
     * adapter is a singleton, this one ThreadLocal serves every caller.
     */
    private val dateFormatter = ThreadLocal<DateFormat>()

    @ToJson
    fun dateToJson(date: Date): String {
        var format = dateFormatter.get()

        if (format == null) {
            format = createDateFormat()
            dateFormatter.set(format)
        }

        // Milliseconds are dropped, so a Date at epoch 0 plus 500 ms is written as
        // 1970-01-01T00:00:00.
        return format.format(date)
    }

    @FromJson
    @Throws(ParseException::class)
    fun jsonToDate(json: String): Date {
        var format = dateFormatter.get()

        if (format == null) {
            format = createDateFormat()
            dateFormatter.set(format)
        }

        // Input whose start does not match the pattern throws ParseException, which propagates to
        // the caller.
        return format.parse(json)
    }

    private fun createDateFormat(): DateFormat {
        // Fixed locale so the JSON date keeps ASCII digits whatever the device language is.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        //Do not forget set timezone!
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format
    }
}
