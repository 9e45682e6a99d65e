/*
 * Describes one media asset whose fields map to snake_case JSON names through Moshi, and can be
 * passed between Android components as a Parcelable. writeToParcel writes the five strings in
 * declaration order and CREATOR reads them back in that same order, so the two must change
 * together.
 */
package com.brasaria.grapesgo.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Media(
    @Json(name = "type") val type: String,
    @Json(name = "cloudinary_bucket") val cloudinaryBucket: String,
    @Json(name = "public_id") val publicId: String,
    @Json(name = "background_color") val backgroundColor: String? = null,
    @Json(name = "sub_type") val subType: String? = null
) : Parcelable {
    companion object {
        const val TYPE_IMAGE = "image"
        const val TYPE_VIDEO = "video"

        /**
         * Reads fields in the exact order writeToParcel wrote them; the first three are non-null,
         * and !! throws if the parcel holds null in any of those slots.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel): Media {
                return Media(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Media?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(cloudinaryBucket)
        parcel.writeString(publicId)
        parcel.writeString(backgroundColor)
        parcel.writeString(subType)
    }

    override fun describeContents(): Int {
        return 0
    }
}
