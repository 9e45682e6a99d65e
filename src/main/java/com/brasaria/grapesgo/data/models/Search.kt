/*
 * Groups search results into product, producer and category lists; each result pairs a slim record
 * of id, name and media with its SearchMatch entries.
 */
package com.brasaria.grapesgo.data.models

data class Search(
    val products: List<Result.ProductMatch>,
    val producers: List<Result.ProducerMatch>,
    val categories: List<Result.CategoryMatch>,
) {
    sealed class Result {
        /**
         * Declared once here so code can read matches from any Result without checking which
         * subclass it is.
         */
        abstract val matches: List<SearchMatch>

        data class ProductMatch(
            override val matches: List<SearchMatch>,
            val product: Product
        ) : Result()

        data class ProducerMatch(
            override val matches: List<SearchMatch>,
            val producer: Producer
        ) : Result()

        data class CategoryMatch(
            override val matches: List<SearchMatch>,
            val category: Category
        ) : Result()

        /**
         * Inside Result, the names Product, Producer and Category resolve to these nested records,
         * not to package-level models of the same name.
         */
        data class Product(
            val id: Int,
            val name: String,
            val media: List<Media>
        )

        data class Producer(
            val id: Int,
            val name: String,
            val media: List<Media>
        )

        data class Category(
            val id: Int,
            val type: String,
            val name: String,
            val media: List<Media>,
            val slug: String
        )
    }
}
