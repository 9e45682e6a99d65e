/*
 * Records the current ordering mode, delivery or in-store, with an optional table number.
 */
package com.brasaria.grapesgo.data.models

data class AppMode(
    val type: Int = 1,
    var mode: Int,
    var tableNumber: String? = null
) {
    companion object {
        const val MODE_DELIVERY = 1
        const val MODE_IN_STORE = 0
    }
}
