/*
 * Pairs rating products from a network response with the ratings metadata that accompanies them.
 */
package com.brasaria.grapesgo.data.repositories.requests.models

import com.brasaria.grapesgo.network.responses.RatingProduct
import com.brasaria.grapesgo.network.responses.RatingsMeta

data class RateableWines(
    val products: List<RatingProduct>,
    val meta: RatingsMeta
)
