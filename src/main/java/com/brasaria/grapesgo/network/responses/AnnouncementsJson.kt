/*
 * Response wrapper; Moshi maps the JSON key user_announcements onto userAnnouncements.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Announcement
import com.squareup.moshi.Json

data class AnnouncementsJson(@Json(name = "user_announcements") val userAnnouncements: List<Announcement>)
