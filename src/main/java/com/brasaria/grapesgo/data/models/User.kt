/*
 * A User is written into a Parcel field by field and rebuilt by reading the fields back in the
 * same order. displayName prefers the non-blank first and last names over the name field; for
 * example, "Ana" with a null last name gives "Ana".
 */
package com.brasaria.grapesgo.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * A user: the signed-in user (table users) or another user shown with reviews and referrals.
 */
data class User(
    val id: Int,
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "last_name") val lastName: String?,
    val name: String?,
    val media: List<Media>,
    val email: String?,
    val gender: String? = null
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // createFromParcel reads id, first name, last name, name, media, email and gender in exactly
    // this order, so a new field must go in the same place in both.
    parcel.writeInt(id)
    parcel.writeString(firstName)
    parcel.writeString(lastName)
    parcel.writeString(name)
    parcel.writeTypedList(media)
    parcel.writeString(email)
    parcel.writeString(gender)
  }

  override fun describeContents() = 0

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<User> {
      // writeTypedList writes the non-null media list, so the list read back here is expected to
      // be non-null.
      override fun createFromParcel(parcel: Parcel) = User(
          parcel.readInt(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.createTypedArrayList(Media.CREATOR)!!,
          parcel.readString(),
          parcel.readString()
      )

      override fun newArray(size: Int) = arrayOfNulls<User>(size)
    }
  }
}

/**
 * First and last name joined; the name field when both are blank.
 */
fun User.displayName(): String =
    listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
        .ifBlank { name.orEmpty() }
