/*
 * Defines the typed sections of a product page as a sealed hierarchy, each read from JSON with
 * Moshi, where @Json maps snake_case keys such as is_alternate_appearance. Every section carries
 * an index and an alternate-appearance flag; the companion's seven string constants name the seven
 * section kinds.
 */
package com.brasaria.grapesgo.data.models

import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.squareup.moshi.Json
import kotlinx.coroutines.flow.Flow

sealed class ProductItem {

    /**
     * Position of the section; UNSUPPORTED fixes it at Int.MAX_VALUE, so an ascending sort by
     * index puts it last.
     */
    abstract val index: Int
    abstract val isAlternateApperance: Boolean

    data class Media(
        override val index: Int,
        val title: String,
        val items: List<Product.Media>,
        @Json(name = "is_alternate_appearance")
        override val isAlternateApperance: Boolean
    ) : ProductItem()

    data class Description(
        override val index: Int,
        val title: String = "Description",
        val text: String?,
        val action: Action,
        @Json(name = "is_alternate_appearance")
        override val isAlternateApperance: Boolean
    ) : ProductItem()
    /**
     * Action is not a ProductItem; both fields are nullable, so a description may have no usable
     * action.
     */
    data class Action(val title: String?, val link: String?)

    /**
     * Single fallback instance; the private setter keeps index writable only from inside this
     * object.
     */
    object UNSUPPORTED : ProductItem() {
        override var index = Int.MAX_VALUE
            private set
        override val isAlternateApperance = false
    }

    data class Products(
        override val index: Int,
        val items: List<Product>,
        @Json(name = "is_alternate_appearance")
        override val isAlternateApperance: Boolean
    ) : ProductItem() {
        /**
         * Transient and declared outside the constructor, so JSON neither fills nor reads it, and
         * equals, hashCode and copy ignore it; it stays null until assigned.
         */
        @Transient
        var productsFlow: Flow<List<ProductAndLineItems>>? = null
    }

    data class Categories(
        override val index: Int,
        val items: List<Category>,
        @Json(name = "is_alternate_appearance")
        override val isAlternateApperance: Boolean
    ) : ProductItem()

    data class Tags(
        override val index: Int,
        val items: List<Category>,
        @Json(name = "is_alternate_appearance")
        override val isAlternateApperance: Boolean
    ) : ProductItem()

    data class Info(
        override val index: Int,
        val title: String,
        val items: List<Product.Info>,
        @Json(name = "is_alternate_appearance")
        override val isAlternateApperance: Boolean
    ) : ProductItem()

    data class Reviews(
        override val index: Int,
        val title: String,
        @Json(name = "video_reviews")
        val videoReviews: List<VideoReview>,
        val reviews: List<Review>,
        @Json(name = "is_alternate_appearance")
        override val isAlternateApperance: Boolean
    ) : ProductItem()

    companion object {
        const val TYPE_MEDIA = "media"
        const val TYPE_DESCRIPTION = "description"
        const val TYPE_PRODUCTS = "products"
        const val TYPE_CATEGORIES = "categories"
        const val TYPE_TAGS = "tags"
        const val TYPE_PRODUCT_INFO = "product_info"
        const val TYPE_REVIEWS = "reviews"
    }
}
