/*
 * Turns a delivery slot into display text. The time is shown either as a localized short clock
 * time or as a special midday string, and the shipping price is shown as currency.
 */
package com.brasaria.grapesgo.ext

import android.content.Context
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.DeliveryTime
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.text.NumberFormat
import java.util.Currency

fun DeliveryTime.formatTime(context: Context): String {
    return DateTime(time).formatTime(context)
}

fun DateTime.formatTime(context: Context): String {
    val midday = DateTime().withHourOfDay(12).withMinuteOfHour(0)
    // Only the minute of the day is compared, so any date at 12:00 (minute 720) gets the midday
    // string, and seconds are ignored.
    return if (minuteOfDay == midday.minuteOfDay) {
        context.getString(R.string.delivery_time_midday)
    } else {
        DateTimeFormat.shortTime().print(this)
    }
}

fun DeliveryTime.formatPrice(): String {
    val formatter = NumberFormat.getCurrencyInstance()
    formatter.currency = Currency.getInstance(shipping.currency)
    return formatter.format(shipping.price)
}
