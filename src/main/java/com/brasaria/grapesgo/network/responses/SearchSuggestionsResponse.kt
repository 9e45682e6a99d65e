/*
 * Wraps the list of search sections parsed from a suggestions reply.
 */
package com.brasaria.grapesgo.network.responses

data class SearchSuggestionsResponse(
    val search_sections: List<SearchSection>
)
