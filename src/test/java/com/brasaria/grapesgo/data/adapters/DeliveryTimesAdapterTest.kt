/*
 * Parses a checkout delivery-times response through DeliveryTimesAdapter and checks how it is
 * mapped. It covers the order of the on-demand slots, the asap slot's own threshold and shipping,
 * the next_day_delivery block turned into a scheduled DeliveryTime, and the meta threshold.
 */
package com.brasaria.grapesgo.data.adapters

import android.app.Application
import com.brasaria.grapesgo.data.db.requests.DeliveryTimes
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Price
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date
import net.danlew.android.joda.JodaTimeAndroid
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeliveryTimesAdapterTest {

    // The Moshi of NetModule.providesMoshi.
    private val moshi = Moshi.Builder()
        .add(DeliveryTimesAdapter())
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(KotlinJsonAdapterFactory())
        .build()

    @Test
    fun parsesTheResponseOfCheckoutDeliveryTimes() {
        // JodaTimeAndroid needs the Application to set up its time-zone data, so it is initialised
        // before fromJson runs.
        JodaTimeAndroid.init(RuntimeEnvironment.getApplication())
        // The same shipping object sits in every slot.
        val shippingJson = """{"rate_id": "r1", "price": 20.0, "currency": "CNY"}"""
        val json = """{
          "today": [{"time": "2020-01-01T10:00:00Z", "free_shipping_threshold": 300, "shipping": $shippingJson}],
          "tomorrow": [{"time": "2020-01-02T10:00:00Z", "free_shipping_threshold": 300, "shipping": $shippingJson}],
          "asap": {"time": "2020-01-02T08:00:00Z", "free_shipping_threshold": 200, "shipping": $shippingJson},
          "next_day_delivery": {"shipping_price": {"value": 15.0, "currency": "CNY"},
            "order_today_by": "2020-01-01T16:00:00Z", "free_shipping_threshold": {"value": 500.0, "currency": "CNY"},
            "delivery_latest_time_at": "2020-01-02T18:00:00Z", "delivery_handle": "next_day",
            "delivery_earliest_time_at": "2020-01-02T09:00:00Z"},
          "meta": {"on_demand": {"shipping_price": {"value": 20.0, "currency": "CNY"},
            "free_shipping_threshold": {"value": 300.0, "currency": "CNY"}}}
        }"""

        val times = moshi.adapter(DeliveryTimes::class.java).fromJson(json)!!

        // The asap slot is not today, so it leads tomorrow's slots.
        assertEquals(listOf(DeliveryTime.TYPE_ON_DEMAND_TODAY, DeliveryTime.TYPE_ON_DEMAND_ASAP, DeliveryTime.TYPE_ON_DEMAND_TOMORROW),
            times.onDemandTimes.map { it.type })
        // The 200 comes from the asap object, not from the 300 of the listed slots.
        assertEquals(Price(200.0, "CNY"), times.asap!!.freeShippingThreshold)
        assertEquals(DeliveryTime.Shipping("r1", 20.0, "CNY"), times.asap!!.shipping)
        with(times.nextDay) {
            assertEquals(DeliveryTime.TYPE_SCHEDULED, type)
            assertEquals(time, startTime)
            // The millis match the JSON's delivery_earliest_time_at, delivery_latest_time_at and
            // order_today_by. endTime minus time is 32,400,000 ms (9 hours), and time minus
            // cutOffTime is 61,200,000 ms (17 hours), which are the gaps between those three
            // strings.
            assertEquals(Date(1577955600000), time)
            assertEquals(Date(1577988000000), endTime)
            assertEquals(Date(1577894400000), cutOffTime)
            assertEquals(Price(500.0, "CNY"), freeShippingThreshold)
            // The scheduled shipping takes its rate id from delivery_handle and its price from
            // shipping_price.
            assertEquals(DeliveryTime.Shipping("next_day", 15.0, "CNY"), shipping)
        }
        // This threshold is read from meta.on_demand, not from any slot.
        assertEquals(Price(300.0, "CNY"), times.meta.onDemand.freeShippingThreshold)
    }
}
