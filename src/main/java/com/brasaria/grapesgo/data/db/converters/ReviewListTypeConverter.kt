/*
 * Stores a list of Review objects as one JSON array column.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.Review

class ReviewListTypeConverter : ListConverter<Review>(Review::class.java)
