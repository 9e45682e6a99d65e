/*
 * Maps an address between JSON through the Moshi names, Parcel through a hand-written write and
 * read pair, and screen text. The Parcel format depends on the write order in writeToParcel
 * matching the argument order in CREATOR exactly. Extension functions switch on the build flavor:
 * "china" shows only address1 and needs fewer fields to count as complete.
 */
package com.brasaria.grapesgo.data.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.brasaria.grapesgo.BuildConfig
import com.brasaria.grapesgo.R
import com.squareup.moshi.Json
import java.util.Date
import java.util.Locale

/**
 * A delivery address: a row of the addresses table, a body of the address API calls and a
 * Parcelable screen argument. synced and userSelected are local state only.
 */
data class Address(
    val id: String = "",
    @Json(name = "first_name") var firstName: String? = null,
    @Json(name = "last_name") var lastName: String? = null,
    var name: String? = null,
    var address1: String? = null,
    var address2: String? = null,
    var city: String? = null,
    var state: String? = null,
    @Json(name = "zip") var postcode: String? = null,
    var country: String? = null,
    var phone: String? = null,
    var notes: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var nickname: String? = null,
    var gender: String? = null,
    @Json(name = "date_created") val dateCreated: Date? = null,
    @Json(name = "delivery_days") val deliveryDays: Int = 0
) : Parcelable {

  @Transient var synced: Boolean = false
  @Transient var userSelected: Boolean = false

  /**
   * Order is the contract with createFromParcel: id, the eleven strings from firstName to notes,
   * latitude, longitude, nickname, gender, the date, deliveryDays, then the two flags.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    listOf(firstName, lastName, name, address1, address2, city, state, postcode, country, phone, notes)
        .forEach { parcel.writeString(it) }
    parcel.writeDouble(latitude)
    parcel.writeDouble(longitude)
    parcel.writeString(nickname)
    parcel.writeString(gender)
    // A null date is written as -1, and the reader turns any negative value back into null.
    parcel.writeLong(dateCreated?.time ?: -1L)
    parcel.writeInt(deliveryDays)
    // Parcel has no boolean write here, so each flag is written as 1 or 0 and read back by
    // comparing with 1.
    parcel.writeInt(if (synced) 1 else 0)
    parcel.writeInt(if (userSelected) 1 else 0)
  }

  override fun describeContents() = 0

  companion object {
    /** A blank address for a new entry. */
    val default get() = Address()

    @JvmField val CREATOR = object : Parcelable.Creator<Address> {
      // Arguments are positional and follow the constructor order. The id uses !! because
      // writeToParcel always writes the non-null id.
      override fun createFromParcel(parcel: Parcel) = Address(
          parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(),
          parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
          parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
          parcel.readDouble(), parcel.readDouble(), parcel.readString(), parcel.readString(),
          parcel.readLong().takeIf { it >= 0 }?.let { Date(it) }, parcel.readInt()
      ).apply {
        // The flags are outside the constructor, so they are read after it, in the same order they
        // were written last.
        synced = parcel.readInt() == 1
        userSelected = parcel.readInt() == 1
      }

      override fun newArray(size: Int) = arrayOfNulls<Address>(size)
    }
  }
}

/**
 * Outside "china" the label falls back from nickname to postcode to the not-set string. For
 * example, a null nickname with postcode "LS1" shows "LS1".
 */
fun Address.homepageDiscriptor(context: Context) = when (BuildConfig.FLAVOR) {
  "china" -> displayText()
  else -> nickname ?: postcode ?: context.getString(R.string.all_not_set)
}

/**
 * Blank or null parts are dropped before joining. For example, address1 "1 Main St", city "Leeds",
 * postcode "LS1" and country "GB" give "1 Main St, Leeds, LS1, United Kingdom" in an English
 * locale. A null country shows the device locale's country.
 */
fun Address.displayText(multiline: Boolean = false) = when {
  BuildConfig.FLAVOR == "china" -> arrayOf(address1)
  else -> arrayOf(
      address1,
      address2,
      city,
      state,
      postcode,
      country?.let { Locale("", it).displayCountry } ?: Locale.getDefault().displayCountry
  )
}
    .filter { !it.isNullOrBlank() }
    .joinToString(if (multiline) System.lineSeparator() else ", ")

/**
 * Outside "china" an address needs seven fields; address2, state and notes stay optional.
 */
fun Address.isComplete() = when (BuildConfig.FLAVOR) {
  "china" -> !name.isNullOrBlank()
      && !phone.isNullOrBlank()
      && !address1.isNullOrBlank()
  else -> !firstName.isNullOrBlank()
      && !lastName.isNullOrBlank()
      && !address1.isNullOrBlank()
      && !city.isNullOrBlank()
      && !postcode.isNullOrBlank()
      && !country.isNullOrBlank()
      && !phone.isNullOrBlank()
}
