/*
 * Models a server notice with a type tag, a seen flag and a Data payload of referral figures.
 */
package com.brasaria.grapesgo.data.models

import com.squareup.moshi.Json

data class Announcement(
  val id: Int,
  val type: String,
  @Json(name = "is_seen") val isSeen: Boolean,
  val data: Data
) {

  data class Data(
    val uses: Int,
    @Json(name = "referred_users_count") val referredUsersCount: Int,
    @Json(name = "first_referred_user") val firstReferredUser: User,
    @Json(name = "credits_total") val creditsTotal: Price
  )

  companion object {
    /**
     * The type string that marks a referral-credits notice.
     */
    const val TYPE_REFERRAL_CREDITS_AWARDED = "referral_credits_rewarded"
  }
}
