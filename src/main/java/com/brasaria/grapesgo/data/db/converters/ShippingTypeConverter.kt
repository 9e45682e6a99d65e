/*
 * Lets Room store a DeliveryTime.Shipping value as JSON text.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.DeliveryTime

class ShippingTypeConverter : BaseConverter<DeliveryTime.Shipping>(DeliveryTime.Shipping::class.java)
