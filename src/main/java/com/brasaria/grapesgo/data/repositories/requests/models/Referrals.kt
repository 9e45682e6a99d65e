/*
 * Pairs a list of referrals with the network Meta returned alongside them.
 */
package com.brasaria.grapesgo.data.repositories.requests.models

import com.brasaria.grapesgo.data.models.Referral
import com.brasaria.grapesgo.network.responses.Meta

data class Referrals(
    val referrals: List<Referral>,
    val meta: Meta
)
