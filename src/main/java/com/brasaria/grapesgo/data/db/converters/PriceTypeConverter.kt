/*
 * Lets Room store a Price value as JSON text.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.Price

class PriceTypeConverter : BaseConverter<Price>(Price::class.java)
