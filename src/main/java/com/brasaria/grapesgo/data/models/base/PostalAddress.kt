package com.brasaria.grapesgo.data.models.base

/**
 * Base data model interface for postal addresses.
 */
interface PostalAddress {

  /**
   * Return types are non-nullable, so implementers must return a value for every field.
   */
  fun line1(): String
  fun line2(): String
  fun country(): String
  fun city(): String
  fun state(): String
  fun postcode(): String
  fun latitude(): Double
  fun longitude(): Double

}
