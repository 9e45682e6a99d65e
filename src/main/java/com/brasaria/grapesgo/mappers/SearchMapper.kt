/*
 * Converts a whole search response into the app's Search model by sending products, producers and
 * categories to their own result mappers. The three lists are mapped separately and keep their
 * lengths and orders, so an empty server list stays empty.
 */
package com.brasaria.grapesgo.mappers

import com.brasaria.grapesgo.data.models.Search
import com.brasaria.grapesgo.network.responses.SearchResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchMapper @Inject constructor(
    private val wineSearchResultMapper: WineSearchResultMapper,
    private val producerSearchResultMapper: ProducerSearchResultMapper,
    private val categorySearchResultMapper: CategorySearchResultMapper
) : Mapper<SearchResponse, Search> {

    /**
     * The response's nested search object holds the three lists, and each element goes through
     * exactly one injected mapper.
     */
    override fun map(k: SearchResponse): Search {
        return with(k) {
            Search(
                products = search.products.map { wineSearchResultMapper.map(it) },
                producers = search.producers.map { producerSearchResultMapper.map(it) },
                categories = search.categories.map { categorySearchResultMapper.map(it) },
            )
        }
    }
}
