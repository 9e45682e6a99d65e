/*
 * Lets Room store a single Media value as JSON text.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.Media

class MediaTypeConverter : BaseConverter<Media>(Media::class.java)
