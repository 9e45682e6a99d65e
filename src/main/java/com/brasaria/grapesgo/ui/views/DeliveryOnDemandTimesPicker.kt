/*
 * A wheel picker, built on the shawnlin NumberPicker library, that lists on-demand delivery times.
 * Assigning times maps the wheel's integer range onto list indices and installs a formatter that
 * labels each index according to its DeliveryTime type. getSelectedTime maps the wheel's current
 * value back to the same list.
 */
package com.brasaria.grapesgo.ui.views

import android.content.Context
import android.util.AttributeSet

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.db.requests.DeliveryTimes
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.ext.formatTime
import com.shawnlin.numberpicker.NumberPicker

class DeliveryOnDemandTimesPicker(context: Context, attributeSet: AttributeSet) : NumberPicker(context, attributeSet) {
    var times: DeliveryTimes? = null
        set(times) {
            field = times

            // A null or empty list leaves the previous range and formatter in place.
            if (times != null && times.onDemandTimes.isNotEmpty()) {
                minValue = 0
                // Indices run from 0 to size-1, so three times give a range of 0 to 2, and the
                // value can be used directly as a list index.
                maxValue = times.onDemandTimes.size - 1
                // Wrapping is off, so scrolling past the last time does not jump back to the
                // first.
                wrapSelectorWheel = false
                formatter = NumberPicker.Formatter { value ->
                    if (value < 0 || value >= times.onDemandTimes.size) {
                        // Indices outside the list render as blank text instead of throwing.
                        return@Formatter ""
                    }
                    val deliveryTime = times.onDemandTimes[value]
                    // Type 0: as soon as possible, 1: chosen time today, 2: tomorrow
                    when (deliveryTime.type) {
                        DeliveryTime.TYPE_ON_DEMAND_ASAP -> {
                            context.getString(
                                R.string.delivery_time_wheel_asap,
                                deliveryTime.formatTime(context)
                            )
                        }
                        DeliveryTime.TYPE_ON_DEMAND_TODAY -> {
                            deliveryTime.formatTime(context)
                        }
                        DeliveryTime.TYPE_ON_DEMAND_TOMORROW -> {
                            context.getString(
                                R.string.delivery_time_wheel_tomorrow,
                                deliveryTime.formatTime(context)
                            )
                        }
                        else -> {
                            ""
                        }
                    }
                }
            }
        }

    fun getSelectedTime(): DeliveryTime? {
        // Returns null when times is null or value is outside the list, for example an empty
        // list.
        return times?.onDemandTimes?.getOrNull(value)
    }
}
