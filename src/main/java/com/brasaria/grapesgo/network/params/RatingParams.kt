/*
 * One rating: an item id and whether it was liked.
 */
package com.brasaria.grapesgo.network.params

data class RatingParams(
  val id: Int,
  val liked: Boolean
)
