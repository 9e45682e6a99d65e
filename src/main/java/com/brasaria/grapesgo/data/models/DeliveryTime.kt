/*
 * Holds one delivery option: a type code, a delivery time with an optional window and cut-off, a
 * free-shipping threshold and a shipping rate, plus constants for type codes and row ids.
 */
package com.brasaria.grapesgo.data.models

import com.squareup.moshi.Json
import java.util.Date

/**
 * id defaults to the user-selected row id; deliveryDays is the only mutable field and starts at
 * zero.
 */
data class DeliveryTime(
    val id: Int = ROW_ID_USER_SELECTED_TIME,
    val type: Int,
    val time: Date,
    val startTime: Date?,
    val endTime: Date?,
    val cutOffTime: Date?,
    val freeShippingThreshold: Price,
    val shipping: Shipping,
    var deliveryDays: Int = 0
) {
    companion object {
        const val TYPE_ON_DEMAND_ASAP = 0
        const val TYPE_ON_DEMAND_TODAY = 1
        const val TYPE_ON_DEMAND_TOMORROW = 2
        const val TYPE_SCHEDULED = 3

        const val ROW_ID_NEXT_DAY_TIME = 0
        const val ROW_ID_ASAP_TIME = 1
        const val ROW_ID_USER_SELECTED_TIME = 2
    }

    /**
     * Moshi reads rateId from the JSON key rate_id.
     */
    data class Shipping(
        @Json(name="rate_id")
        val rateId: String,
        val price:Double,
        val currency: String
    )

    /**
     * These exceptions are singleton objects, so every throw reuses one instance.
     */
    object UserAddressNotFoundException: RuntimeException()
    object UserAddressUndeliverableException: RuntimeException()
}
