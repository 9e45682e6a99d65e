/*
 * Holds a product as read from JSON through Moshi field-name annotations, plus a fuller Detail
 * form that adds review-posting permission and item entries. Detail converts to Product through
 * toProduct, and defaultVariant resolves the variant named by defaultVariantId. The companion
 * builds a basket click handler for a ProductCard that picks its action from how many variants the
 * card has.
 */
package com.brasaria.grapesgo.data.models

import android.view.View
import com.brasaria.grapesgo.data.db.requests.ProductCard
import com.brasaria.grapesgo.ui.products.ProductListener
import com.squareup.moshi.Json

data class Product(
    val id: Int,
    @Json(name = "default_variant_id")
    val defaultVariantId: String,
    val name: String,
    val media: List<com.brasaria.grapesgo.data.models.Media>,
    val rating: Int?,
    val producer: Producer,
    @Json(name = "is_video_reviews_allowed")
    val isVideoReviewsAllowed: Boolean = false,
    @Json(name = "is_bookmarked")
    val isBookmarked: Boolean = false,
    @Json(name = "is_available")
    val isAvailable: Boolean,
    var variants: List<ProductVariant>
){
    companion object {
        @JvmStatic
        fun generateAddToBasketListener(
            product: ProductCard,
            listener: ProductListener
        ): View.OnClickListener {
            // Two or more variants open the variant sheet; exactly one adds quantity 1 of the
            // default variant straight to the basket; an empty variant list makes the click do
            // nothing.
            return View.OnClickListener {
                if (product.variants().size > 1) {
                    listener.onOpenProductVariantSheet(product.id())
                } else if (product.variants().size == 1) {
                    listener.onAddItemToBasket(product.id(), product.defaultVariant(), 1)
                }
            }
        }
    }

    sealed class Info(open val index: Int) {
        /**
         * With an index of Int.MAX_VALUE, sorting by index puts this entry after every other Info.
         */
        object UNSUPPORTED: Info(Int.MAX_VALUE)
        companion object {
            const val TYPE_ABV = "abv"
            const val TYPE_VINTAGE = "vintage"
            const val TYPE_VOLUME = "volume"
            const val TYPE_MEASUREMENT = "measurement"
        }
        data class Measurement(override val index: Int, val value: ProductVariant.Measurement) : Info(index)
        data class Vintage(override val index: Int, val value: Int?) : Info(index)
        data class Abv(override val index: Int, val value: Double) : Info(index)
    }

    data class Detail(
        val id: Int,
        @Json(name = "default_variant_id")
        val defaultVariantId: String,
        val name: String,
        val media: List<com.brasaria.grapesgo.data.models.Media>,
        val rating: Int?,
        val producer: Producer,
        @Json(name = "is_video_reviews_allowed")
        val isVideoReviewsAllowed: Boolean = false,
        @Json(name = "is_review_posting_allowed")
        val isReviewPostingAllowed: Boolean = false,
        @Json(name = "is_bookmarked")
        val isBookmarked: Boolean = false,
        @Json(name = "is_available")
        val isAvailable: Boolean,
        var variants: List<ProductVariant>,
        val items: List<ProductItem>
    ){
        companion object {
            @JvmStatic
            fun generateAddToBasketListener(
                productDetail: Detail,
                listener: ProductListener
            ): View.OnClickListener {
                return View.OnClickListener {}
            }
        }
    }

    data class Media(
        val id: Int,
        val name: String,
        val media: List<com.brasaria.grapesgo.data.models.Media>
    )
}

/**
 * isReviewPostingAllowed and items are dropped, and the same variants list reference is passed on
 * rather than a new list.
 */
fun Product.Detail.toProduct(): Product =
    Product(
        id,
        defaultVariantId,
        name,
        media,
        rating,
        producer,
        isVideoReviewsAllowed,
        isBookmarked,
        isAvailable,
        variants
    )

/**
 * Matches on variantId equal to defaultVariantId and throws IllegalStateException when no variant
 * matches, including when variants is empty.
 */
fun Product.defaultVariant(): ProductVariant =
    variants.firstOrNull { v -> v.variantId == defaultVariantId }
        ?: error("Product has no default variant")
