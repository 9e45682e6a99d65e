package com.brasaria.grapesgo.data.models

import android.content.Context
import com.brasaria.grapesgo.BuildConfig
import com.brasaria.grapesgo.R
import java.util.Locale

/**
 * Non-china flavors fall back from nickname to postcode, then to the "not set" string.
 */
fun Address.homepageDiscriptor(context: Context) = when (BuildConfig.FLAVOR) {
  "china" -> displayText()
  else -> nickname ?: postcode ?: context.getString(R.string.all_not_set)
}

/**
 * Null or blank parts are dropped before joining. With no country, the device locale's country is
 * shown, so non-china text is never empty.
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
 * address2 and state are optional in every flavor.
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
