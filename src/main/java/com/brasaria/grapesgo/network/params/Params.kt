/*
 * Converts the FilterParams integer price bounds to Price values, or null when unset.
 */
package com.brasaria.grapesgo.network.params

import com.brasaria.grapesgo.data.models.Price

fun FilterParams.minToPrice(): Price? {
    // The !! is needed because priceMin is a var property, so it cannot be smart-cast.
    return if (priceMin != null) Price(priceMin!!.toDouble()) else null
}

fun FilterParams.maxToPrice(): Price? {
    return if (priceMax != null) Price(priceMax!!.toDouble()) else null
}
