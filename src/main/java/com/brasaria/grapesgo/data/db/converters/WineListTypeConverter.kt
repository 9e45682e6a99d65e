/*
 * Stores a list of Wine objects as one JSON array column.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.Wine

class WineListTypeConverter : ListConverter<Wine>(Wine::class.java)
