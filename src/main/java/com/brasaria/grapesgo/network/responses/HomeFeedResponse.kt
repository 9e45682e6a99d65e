/*
 * Pairs the home feed's list of sections with one Meta block of optional extra details.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.network.models.SectionNetworkModel

data class HomeFeedResponse(
    val sections: List<SectionNetworkModel>,
    val meta: Meta
)
