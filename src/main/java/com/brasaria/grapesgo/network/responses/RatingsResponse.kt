/*
 * Rating products together with RatingsMeta, which holds credits per rating and currency.
 */
package com.brasaria.grapesgo.network.responses

data class RatingsResponse(val products: List<RatingProduct>, val meta: RatingsMeta)
