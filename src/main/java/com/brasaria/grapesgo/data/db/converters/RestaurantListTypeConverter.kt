/*
 * Stores a list of Wine.Restaurant values as one JSON array.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.Wine

class RestaurantListTypeConverter : ListConverter<Wine.Restaurant>(Wine.Restaurant::class.java)
