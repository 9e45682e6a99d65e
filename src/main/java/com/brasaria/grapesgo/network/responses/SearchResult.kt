/*
 * A closed set of three result kinds, each pairing its match list with a product, producer or
 * category, so a when needs no else.
 */
package com.brasaria.grapesgo.network.responses

sealed class SearchResult {
    abstract val matches: List<SearchMatch>

    data class Product(
        override val matches: List<SearchMatch>,
        val product: SearchProduct
    ) : SearchResult()

    /**
     * The name is fully qualified because plain Producer here means this nested class.
     */
    data class Producer(
        override val matches: List<SearchMatch>,
        val producer: com.brasaria.grapesgo.network.responses.Producer
    ) : SearchResult()

    data class Category(
        override val matches: List<SearchMatch>,
        val category: com.brasaria.grapesgo.data.models.Category
    ) : SearchResult()
}
