/*
 * Extends the named postal address of UserAddress with delivery contact details.
 */
package com.brasaria.grapesgo.data.models.base

interface ShippingAddress: UserAddress {

  fun id(): String
  fun nickname(): String
  fun notes(): String
  fun phone(): String

}
