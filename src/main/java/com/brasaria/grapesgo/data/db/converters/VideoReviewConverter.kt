/*
 * Lets Room store a single VideoReview as JSON text.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.VideoReview

class VideoReviewConverter : BaseConverter<VideoReview>(VideoReview::class.java)
