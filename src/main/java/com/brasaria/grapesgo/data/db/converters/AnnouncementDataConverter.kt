/*
 * Stores an Announcement.Data value as JSON text in one column.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.Announcement

class AnnouncementDataConverter : BaseConverter<Announcement.Data>(Announcement.Data::class.java);
