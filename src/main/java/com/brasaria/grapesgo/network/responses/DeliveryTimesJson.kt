/*
 * Groups delivery options into optional today and tomorrow slot lists, an optional asap slot,
 * next-day delivery terms and metadata of type DeliveryTimes.Meta.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.db.requests.DeliveryTimes
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Price
import java.util.Date

data class DeliveryTimesJson(
    val tomorrow: List<DeliveryTimeJson>?,
    val today: List<DeliveryTimeJson>?,
    val asap: DeliveryTimeJson?,
    val next_day_delivery: NextDayDeliveryJson,
    val meta: DeliveryTimes.Meta
) {
    /**
     * free_shipping_threshold is a plain Int here, while NextDayDeliveryJson uses a Price.
     */
    data class DeliveryTimeJson(
        val time: Date,
        val free_shipping_threshold: Int,
        val shipping: DeliveryTime.Shipping
    )

    /**
     * Pairs next-day prices with an order_today_by cutoff and an earliest-to-latest delivery
     * window.
     */
    data class NextDayDeliveryJson(
        val shipping_price: Price,
        val order_today_by: Date,
        val free_shipping_threshold: Price,
        val delivery_latest_time_at: Date,
        val delivery_handle: String,
        val delivery_earliest_time_at: Date
    )
}
