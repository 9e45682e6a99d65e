/*
 * List envelope that carries WineCompact entries under the wines key.
 */
package com.brasaria.grapesgo.network.responses

data class WinesResponse(
    val wines: List<WineCompact>
)
