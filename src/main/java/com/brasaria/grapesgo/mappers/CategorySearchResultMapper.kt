/*
 * Turns a network category search hit into the model CategoryMatch, running each match through the
 * injected SearchMatchMapper and copying the category's own fields.
 */
package com.brasaria.grapesgo.mappers

import com.brasaria.grapesgo.data.models.Search
import com.brasaria.grapesgo.network.responses.SearchResult
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CategorySearchResultMapper @Inject constructor(
        private val searchMatchMapper: SearchMatchMapper
) : Mapper<SearchResult.Category, Search.Result.CategoryMatch> {
    override fun map(k: SearchResult.Category): Search.Result.CategoryMatch {
        val matches = k.matches.map { searchMatchMapper.map(it) }
        // A missing category type becomes "other", so the model type is never null.
        val type = k.category.type ?: "other"
        return Search.Result.CategoryMatch(
                matches,
                Search.Result.Category(k.category.id, type, k.category.name, k.category.media, k.category.slug)
        )
    }
}
