/*
 * Stores a list of Media objects as one JSON array column.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.Media

class MediaListTypeConverter : ListConverter<Media>(Media::class.java)
