package com.brasaria.grapesgo.data.models

/**
 * The producer of a product, stored inside the product row as JSON.
 */
data class Producer(
    val id: Int,
    val name: String
) {
  companion object {
    fun default() = Producer(id = 1, name = "Default producer")
  }
}
