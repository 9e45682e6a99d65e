/*
 * Request body that sends a list of ratings under the key product.
 */
package com.brasaria.grapesgo.network.params

data class PostRatingsParams(
  val product: List<RatingParams>
)
