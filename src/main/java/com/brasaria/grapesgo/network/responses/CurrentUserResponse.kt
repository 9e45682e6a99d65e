/*
 * Holds the current user's profile and order history totals as one immutable value: identity,
 * contact details, spend figures, media and setup flags.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Media

/**
 * Only the name fields are nullable, so callers must allow for missing names but not a missing
 * email or phone number.
 */
data class CurrentUserResponse(
    val total_spend_without_credits: Double,
    val total_spend_currency: String,
    val total_spend: Double,
    val total_orders_count: Int,
    val is_placeholder_profile_picture: Boolean,
    val phone_number: String,
    val media: List<Media>,
    val last_name: String?,
    val is_quiz_complete: Boolean,
    val id: Int,
    val first_name: String?,
    val name: String?,
    val email: String,
    val referral_code: String,
    val is_product_recommendations_customized: Boolean
)
