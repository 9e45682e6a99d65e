/*
 * Maps the delivery-times response into one DeliveryTimes model for Moshi. The today and tomorrow
 * on-demand lists become DeliveryTime entries. Each entry's free-shipping threshold is priced in
 * that entry's shipping currency. The next-day block becomes a single scheduled entry, and an
 * optional ASAP slot goes first in whichever day list matches its time. The write direction keeps
 * only meta and fills every other field with empty lists, zero prices, empty strings and the
 * current time.
 */
package com.brasaria.grapesgo.data.adapters

import com.brasaria.grapesgo.data.db.requests.DeliveryTimes
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.network.responses.DeliveryTimesJson
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Date
import net.danlew.android.joda.DateUtils
import org.joda.time.DateTime

class DeliveryTimesAdapter {

    @FromJson
    fun timesFromJson(json: DeliveryTimesJson): DeliveryTimes {
        // A missing today list becomes an empty mutable list, never null, so the ASAP slot can
        // still be inserted below.
        val today = json.today?.map {
            DeliveryTime(
                    type = DeliveryTime.TYPE_ON_DEMAND_TODAY,
                    startTime = null,
                    endTime = null,
                    cutOffTime = null,
                    freeShippingThreshold = Price(it.free_shipping_threshold.toDouble(), it.shipping.currency),
                    shipping = it.shipping,
                    time = it.time
            )
        }?.toMutableList() ?: mutableListOf()

        // Same mapping as today, and kept mutable for the same reason.
        val tomorrow = json.tomorrow?.map {
            DeliveryTime(
                    type = DeliveryTime.TYPE_ON_DEMAND_TOMORROW,
                    startTime = null,
                    endTime = null,
                    cutOffTime = null,
                    freeShippingThreshold = Price(it.free_shipping_threshold.toDouble(), it.shipping.currency),
                    shipping = it.shipping,
                    time = it.time
            )
        }?.toMutableList() ?: mutableListOf()

        // Next day delivery: type 3, earliest time used as its time.
        val nextDayDelivery = DeliveryTime(
                0,
                DeliveryTime.TYPE_SCHEDULED,
                json.next_day_delivery.delivery_earliest_time_at,
                json.next_day_delivery.delivery_earliest_time_at,
                json.next_day_delivery.delivery_latest_time_at,
                json.next_day_delivery.order_today_by,
                json.next_day_delivery.free_shipping_threshold,
                DeliveryTime.Shipping(json.next_day_delivery.delivery_handle,
                        price = json.next_day_delivery.shipping_price.value,
                        currency = json.next_day_delivery.shipping_price.currency),
                1
        )

        // asap stays null when the response has none. Its threshold is built like the day lists,
        // so threshold 50 with shipping currency GBP gives Price(50.0, "GBP").
        val asap = json.asap?.let {
            DeliveryTime(
                    startTime = null,
                    endTime = null,
                    cutOffTime = null,
                    freeShippingThreshold = Price(it.free_shipping_threshold.toDouble(), it.shipping.currency),
                    shipping = it.shipping,
                    type = DeliveryTime.TYPE_ON_DEMAND_ASAP,
                    time = it.time
            )
        }

        asap?.let {
            // isToday compares against the device's current date, so which list gets the slot
            // depends on when parsing runs, not only on the response.
            if (DateUtils.isToday(DateTime(it.time))) {
                // Index 0 puts ASAP ahead of that day's other slots. When it falls today, it is
                // the very first element of onDemandTimes.
                today.add(0, it)
            } else {
                tomorrow.add(0, it)
            }
        }


        // today + tomorrow builds a new list in that order. asap is also kept in its own field, so
        // it appears twice in the result.
        return DeliveryTimes(onDemandTimes = (today + tomorrow), nextDay = nextDayDelivery, asap = asap, meta = json.meta)
    }

    /**
     * Every date here is the time of the call. Reading this JSON back therefore gives empty day
     * lists except the ASAP entry, which isToday places in today, plus a next-day entry at that
     * same time.
     */
    @ToJson
    fun jsonFromTimes(times: DeliveryTimes): DeliveryTimesJson = DeliveryTimesJson(
            today = emptyList(),
            tomorrow = emptyList(),
            next_day_delivery = DeliveryTimesJson.NextDayDeliveryJson(
                    free_shipping_threshold = Price(0.0, ""),
                    shipping_price = Price(0.0, ""),
                    delivery_earliest_time_at = Date(),
                    delivery_latest_time_at = Date(),
                    order_today_by = Date(),
                    delivery_handle = ""
            ),
            asap = DeliveryTimesJson.DeliveryTimeJson(
                    time = Date(),
                    free_shipping_threshold = 0,
                    shipping = DeliveryTime.Shipping("", 0.0, "")
            ),
            meta = times.meta)
}
