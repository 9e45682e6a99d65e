/*
 * Holds mutable user and courier positions plus an optional ETA; default() starts every coordinate
 * at 0.0 with no ETA.
 */
package com.brasaria.grapesgo.data.models

import java.util.Date

data class OrderTrackingCoords(
    var userLat: Double,
    var userLng: Double,
    var courierLat: Double,
    var courierLng: Double,
    var eta: Date? = null
) {

    companion object {
        fun default() = OrderTrackingCoords(0.0,0.0,0.0,0.0)
    }
}
