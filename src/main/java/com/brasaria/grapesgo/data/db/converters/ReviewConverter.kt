/*
 * Lets Room store a single Review as JSON text.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.Review

class ReviewConverter : BaseConverter<Review>(Review::class.java)
