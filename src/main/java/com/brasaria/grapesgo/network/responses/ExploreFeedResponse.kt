/*
 * Holds the explore feed's content as a list of section network models.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.network.models.SectionNetworkModel

data class ExploreFeedResponse(
    val sections: List<SectionNetworkModel>
)
