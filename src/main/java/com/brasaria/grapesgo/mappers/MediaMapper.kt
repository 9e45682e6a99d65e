package com.brasaria.grapesgo.mappers

import com.brasaria.grapesgo.network.responses.Media
import javax.inject.Inject
import javax.inject.Singleton
import com.brasaria.grapesgo.data.models.Media as DataMedia

/**
 * Copies each media field into the data model's field of the same meaning.
 */
@Singleton
class MediaMapper @Inject constructor() : Mapper<Media, DataMedia> {
    override fun map(k: Media): DataMedia {
        with(k) {
            return DataMedia(
                type = type,
                cloudinaryBucket = cloudinary_bucket,
                publicId = public_id,
                backgroundColor = background_color,
                subType = subtype
            )
        }
    }
}
