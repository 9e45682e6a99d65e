/*
 * Request body that checks stock for a basket, with an optional delivery handle, address and
 * voucher.
 */
package com.brasaria.grapesgo.network.params

import com.brasaria.grapesgo.data.models.Address
import com.squareup.moshi.Json

data class StockAvailabilityParams(
  val basket: List<Item>,
  val delivery_handle: String? = null,
  @Json(name = "shipping_address") val shippingAddress: Address? = null,
  @Json(name = "voucher_code") val voucherCode: String? = null
) {
  /**
   * One basket line; Moshi sends variantId under the key variant_id.
   */
  data class Item(
    val id: Int,
    val quantity: Int,
    @Json(name = "variant_id")
    val variantId: String
  )
}
