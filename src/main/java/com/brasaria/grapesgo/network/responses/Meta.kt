/*
 * Gathers optional extras that travel with a feed response. Every field is nullable, so any of
 * them may be absent and each must be null-checked before use.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Category
import com.brasaria.grapesgo.data.models.Wine

data class Meta(
    val next_href: String?,
    val category: Category?,
    val producer: Producer?,
    val credits_summary: CreditsSummary?,
    val unread_referred_orders: Int?,
    val total_user_referred: Int?,
    val surcharge: Surcharge?,
    val recommended_wines: List<Wine>?,
    val credits_per_referral: CreditsPerReferral?
)
