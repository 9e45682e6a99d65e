/*
 * Lets Room store a Wine.Price value as JSON text.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.Wine

class WinePriceTypeConverter : BaseConverter<Wine.Price>(Wine.Price::class.java)
