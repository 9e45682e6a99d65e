package com.brasaria.grapesgo.data.models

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
 * Throws IllegalStateException when no variant matches defaultVariantId, including when variants
 * is empty.
 */
fun Product.defaultVariant(): ProductVariant =
    variants.firstOrNull { v -> v.variantId == defaultVariantId }
        ?: error("Product has no default variant")
