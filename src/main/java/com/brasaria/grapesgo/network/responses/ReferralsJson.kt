/*
 * Pairs a list of referred orders with a single Referral.Meta object.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Referral

data class ReferralsJson(
        val referred_orders: List<Referral>,
        val meta: Referral.Meta
)
