/*
 * Envelope holding a WineDetailResponse under the top-level wine key.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.network.models.WineDetailResponse

data class WineDetailJson(
    val wine: WineDetailResponse
)
