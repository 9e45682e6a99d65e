/*
 * Holds delivery slot options and on-demand shipping pricing, with @Json names mapping the
 * snake_case JSON keys onto fields.
 */
package com.brasaria.grapesgo.data.db.requests

import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Price
import com.squareup.moshi.Json

/**
 * A plain class, so equality is by reference; only asap may be null.
 */
class DeliveryTimes(
  val asap: DeliveryTime?,
  val onDemandTimes: List<DeliveryTime>,
  val nextDay: DeliveryTime,
  val meta: Meta
) {

  data class Meta(
    @Json(name = "on_demand") val onDemand: OnDemand
  ) {

    data class OnDemand(
      @Json(name = "shipping_price") val shippingPrice: Price,
      @Json(name = "free_shipping_threshold") val freeShippingThreshold: Price
    )

  }
}
