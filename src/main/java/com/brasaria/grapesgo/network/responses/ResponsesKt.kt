/*
 * Converts ratings data to Price; JvmName keeps the Java facade class named ResponsesKt.
 */
@file:JvmName("ResponsesKt")

package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Price

fun PostRatingsResponse.toPrice(): Price {
    return Price(credits, currency)
}

fun RatingsMeta.toPrice(): Price {
    return Price(credits_per_rating, currency)
}
