package com.brasaria.grapesgo.data.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A user's video about a product. shopItemId is set by the app to the product it belongs to.
 */
data class VideoReview(
    val media: Media,
    val user: User
) : Parcelable {

  var shopItemId: Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(media, flags)
    parcel.writeParcelable(user, flags)
    parcel.writeInt(shopItemId)
  }

  override fun describeContents() = 0

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<VideoReview> {
      override fun createFromParcel(parcel: Parcel) = VideoReview(
          parcel.readParcelable(Media::class.java.classLoader)!!,
          parcel.readParcelable(User::class.java.classLoader)!!
      ).apply { shopItemId = parcel.readInt() }

      override fun newArray(size: Int) = arrayOfNulls<VideoReview>(size)
    }
  }
}
