/*
 * Credits per rating and the currency they are counted in.
 */
package com.brasaria.grapesgo.network.responses

data class RatingsMeta(val credits_per_rating:Double, val currency:String)
