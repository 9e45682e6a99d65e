/*
 * Lets Room store a DiscountablePrice value as JSON text.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.DiscountablePrice

class DiscountablePriceTypeConverter : BaseConverter<DiscountablePrice>(DiscountablePrice::class.java)
