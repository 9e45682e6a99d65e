/*
 * Fetches the explore feed for the supported section types on the IO dispatcher, passes the wines
 * found to a callback, then returns the mapped sections.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.mappers.SectionMapper
import com.brasaria.grapesgo.network.LannorixApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExploreFeedRequest2(
    private val lannorixApi: LannorixApi,
    private val sectionMapper: SectionMapper,
    private val wineCallback: (wines: Set<Product>) -> Unit
) : ApiRequest5<List<Section>>() {

    override suspend fun start(): List<Section> {
        return withContext(Dispatchers.IO) {
            val response = lannorixApi.exploreFeedSync(Section.API_SUPPORTED_SECTIONS)

            // Wines from every section are merged into one set before the callback, skipping
            // sections whose wines are null.
            wineCallback(response.sections.mapNotNull { it.wines }.flatten().toSet())

            // Sections the mapper returns null for are left out.
            response.sections.mapNotNull { sectionMapper.map(it) }
        }
    }
}
