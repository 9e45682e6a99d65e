/*
 * Holds the selected payment method and delivery address; both are mutable.
 */
package com.brasaria.grapesgo.data.db.requests

import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.PaymentMethod

data class Selections(
  var paymentMethod: PaymentMethod,
  var deliveryAddress: Address
)
