package com.brasaria.grapesgo.mappers

import com.brasaria.grapesgo.network.responses.Media
import javax.inject.Inject
import javax.inject.Singleton
import com.brasaria.grapesgo.data.models.Media as DataMedia

/**
 * Only cloudinary_bucket is renamed, becoming url; the other media fields are copied under the
 * same names.
 */
@Singleton
class MediaMapper @Inject constructor() : Mapper<Media, DataMedia> {
    override fun map(k: Media): DataMedia {
        with(k) {
            return DataMedia(
                type = type,
                url = cloudinary_bucket,
                public_id = public_id,
                background_color = background_color,
                subtype = subtype
            )
        }
    }
}
