/*
 * Groups product, producer and category search results into separate typed lists.
 */
package com.brasaria.grapesgo.network.responses

data class Search(
    val products: List<SearchResult.Product>,
    val producers: List<SearchResult.Producer>,
    val categories: List<SearchResult.Category>
)
