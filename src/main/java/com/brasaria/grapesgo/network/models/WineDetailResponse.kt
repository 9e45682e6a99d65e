/*
 * Groups a wine with its detail record and its review list in one response value.
 */
package com.brasaria.grapesgo.network.models

import com.brasaria.grapesgo.data.models.Review
import com.brasaria.grapesgo.data.models.Wine

data class WineDetailResponse(
    val wine: Wine,
    val detail: Wine.Detail,
    val reviews: List<Review>
)
