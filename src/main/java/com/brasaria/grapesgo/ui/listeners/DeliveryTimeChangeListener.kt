/*
 * Callback for a chosen DeliveryTime, implemented by the receiving screen.
 */
package com.brasaria.grapesgo.ui.listeners

import com.brasaria.grapesgo.data.models.DeliveryTime

interface DeliveryTimeChangeListener {
  fun onDeliveryTimeSelected(deliveryTime: DeliveryTime)
}
