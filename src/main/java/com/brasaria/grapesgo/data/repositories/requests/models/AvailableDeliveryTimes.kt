/*
 * Holds today's and tomorrow's delivery slots; selected starts null and can be reassigned later.
 */
package com.brasaria.grapesgo.data.repositories.requests.models

import com.brasaria.grapesgo.data.models.DeliveryTime

data class AvailableDeliveryTimes(
    val today: List<DeliveryTime>,
    val tomorrow: List<DeliveryTime>,
    var selected: DeliveryTime? = null
)
