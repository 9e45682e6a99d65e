/*
 * Request body that carries the text of a product review.
 */
package com.brasaria.grapesgo.network.params

data class PostProductReviewParams(
  val text: String
)
