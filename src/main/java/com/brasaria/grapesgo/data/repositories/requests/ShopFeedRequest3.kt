/*
 * Fetches the home feed on the IO dispatcher and returns its sections mapped for display. First it
 * passes the wines of all sections to the callback, then it saves a pagination row for every
 * product in a paginated section, and then it maps the sections. The first vertical wine section
 * in the mapped list gets the current user and the app preferences attached before the list is
 * returned.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.data.dao.ShopItemDao
import com.brasaria.grapesgo.data.dao.UserDao
import com.brasaria.grapesgo.data.models.Pagination
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.mappers.SectionMapper
import com.brasaria.grapesgo.network.LannorixApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShopFeedRequest3(
    private val shopItemDao: ShopItemDao,
    private val userDao: UserDao,
    private val lannorixApi: LannorixApi,
    private val sectionMapper: SectionMapper,
    private val appPreferences: AppPreferences,
    private val wineCallback: (List<Product>) -> Unit
) : ApiRequest5<List<Section>>() {

    override suspend fun start() = withContext(Dispatchers.IO) {
        val body = lannorixApi.homeFeedSync()
        // Sections with null wines are skipped, and flatten joins the rest, so sections of 3 and 2
        // wines give one list of 5.
        val wines = body.sections.mapNotNull { it.wines }.flatten()
        wineCallback(wines)

        // Store the next page for each product of the paginated sections
        body.sections.filter { Section.PAGINATION_SECTIONS.contains(it.type) }
            .mapNotNull { sectionModel ->
                sectionModel.wines?.map { product ->
                    Pagination(
                        shopItemId = product.id,
                        paginatableType = Pagination.TYPE_SECTION,
                        paginatableId = sectionModel.id.toString()
                    )
                }
            }
            .flatten()
            .let { pagination ->
                shopItemDao.savePagination(*pagination.toTypedArray())
            }

        // Sections the mapper returns null for are dropped, and because `also` returns its
        // receiver, this mapped list is the request's result.
        body.sections.mapNotNull { sectionMapper.map(it) }.also { sections ->
            (sections.find { it is Section.WinesVertical } as? Section.WinesVertical)?.let {
                it.currentUser = userDao.getCurrentUserSync()
                it.appPreferences = appPreferences
            }
        }
    }
}
