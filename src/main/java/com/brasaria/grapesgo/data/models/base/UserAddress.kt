/*
 * Adds first, last and full name getters to the PostalAddress contract.
 */
package com.brasaria.grapesgo.data.models.base

interface UserAddress: PostalAddress {

  fun firstName(): String
  fun lastName(): String
  fun name(): String

}
