/*
 * Lets Room store an Order.Delivery value as JSON text.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.Order

class DeliveryTypeConverter : BaseConverter<Order.Delivery>(Order.Delivery::class.java)
