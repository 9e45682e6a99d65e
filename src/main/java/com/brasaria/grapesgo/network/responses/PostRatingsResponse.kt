/*
 * The currency and credit amount returned after posting ratings.
 */
package com.brasaria.grapesgo.network.responses

data class PostRatingsResponse(val currency: String, val credits: Double)
