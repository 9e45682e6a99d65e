/*
 * Shows a single next-day delivery slot as a date tile, a start-to-end time range and a warning
 * with the time left before the order cut-off. bindDeliveryTime stores the slot and fills the
 * inflated views from it. The confirm button later reports that stored slot to listener, so the
 * listener must be assigned before the button is pressed.
 */
package com.brasaria.grapesgo.ui.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.ext.applyColorSpan
import com.brasaria.grapesgo.ui.listeners.DeliveryTimeChangeListener

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.PeriodFormatterBuilder

import timber.log.Timber

class NextDayDeliveryLayout(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {
    private val timeFormatter = DateTimeFormat.forPattern("HH:mm")
    private val dateFormatter = DateTimeFormat.forPattern("EEEE, MMMM d yyyy")
    /**
     * Prints only hours and minutes, with a singular or plural suffix, so 1 hour 30 minutes
     * becomes "1hr 30mins".
     */
    private val periodFormatter = PeriodFormatterBuilder()
        .appendHours()
        .appendSuffix("hr", "hrs")
        .appendSeparator(" ")
        .appendMinutes()
        .appendSuffix("min", "mins")
        .toFormatter()

    /**
     * Null until bindDeliveryTime runs, so a confirm press before then does nothing.
     */
    private var deliveryTime: DeliveryTime? = null

    init {
        View.inflate(context, R.layout.merge_next_day_delivery, this)
        findViewById<Button>(R.id.delivery_times_next_day_confirm_button).setOnClickListener {
            deliveryTime?.let {
                // Reading the lateinit listener before it has been assigned throws
                // UninitializedPropertyAccessException.
                listener.onDeliveryTimeSelected(it)
            }
        }
    }

    fun bindDeliveryTime(deliveryTime: DeliveryTime) {
        this.deliveryTime = deliveryTime

        val start = DateTime.now()
        val cutOffTime = DateTime(deliveryTime.cutOffTime)
        // Measured from the current clock, so the remaining time shown is only as fresh as the
        // last bind.
        val period = Period(start, cutOffTime)

        Timber.d("Start date: $start")
        Timber.d("Period between: ${periodFormatter.print(period)}")

        val remainingTime = periodFormatter.print(period)
        val deliveryStartTime = DateTime(deliveryTime.startTime)
        val deliveryEndTime = DateTime(deliveryTime.endTime)

        // Set up delivery date
        findViewById<TextView>(R.id.delivery_date_day).text = DateTimeFormat.forPattern("EEE").print(deliveryStartTime).toUpperCase(Locale.getDefault())
        findViewById<TextView>(R.id.delivery_date_number).text = DateTimeFormat.forPattern("d").print(deliveryStartTime)
        // The day and month abbreviations are uppercased with the device locale, for example "MON"
        // and "JAN".
        findViewById<TextView>(R.id.delivery_date_month).text = DateTimeFormat.forPattern("MMM").print(deliveryStartTime).toUpperCase(Locale.getDefault())

        // Both ends use the 24-hour HH:mm pattern, for example 09:00 and 13:00.
        findViewById<TextView>(R.id.delivery_date_time).text = context.getString(
            R.string.delivery_time_display,
            timeFormatter.print(deliveryStartTime),
            timeFormatter.print(deliveryEndTime)
        )

        val postAlPageTitle = SpannableStringBuilder(
            context.getString(
                R.string.delivery_postal_page_title,
                remainingTime
            )
        ).apply {
            // Finds the first occurrence of the remaining-time text inside the formatted title, so
            // that only this span is coloured with colorPrimary.
            val startIndex = indexOf(remainingTime)
            val endIndex = startIndex + remainingTime.length
            applyColorSpan(context, R.color.colorPrimary, startIndex, endIndex)
        }
        findViewById<TextView>(R.id.delivery_date_cutoff_warning).text = postAlPageTitle
    }

    lateinit var listener: DeliveryTimeChangeListener
}
