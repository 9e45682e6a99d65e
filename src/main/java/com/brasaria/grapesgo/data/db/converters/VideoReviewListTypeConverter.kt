/*
 * Stores a list of VideoReview objects as one JSON array.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.VideoReview

class VideoReviewListTypeConverter : ListConverter<VideoReview>(VideoReview::class.java)
