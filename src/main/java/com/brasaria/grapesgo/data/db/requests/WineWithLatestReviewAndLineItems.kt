/*
 * Wraps a wine, its line items and an optional review so they can be read through the ReviewCard
 * overrides. Most card accessors forward to the wine. The user and review accessors read the
 * review and fall back to -1, placeholder text or the current time when the review or its fields
 * are null. A DiffUtil callback matches rows by wine id.
 */
package com.brasaria.grapesgo.data.db.requests

import androidx.recyclerview.widget.DiffUtil
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.ProductVariant
import com.brasaria.grapesgo.data.models.Review
import com.brasaria.grapesgo.data.models.Wine
import com.brasaria.grapesgo.data.models.displayName
import org.joda.time.DateTime

data class WineWithLatestReviewAndLineItems(
    var wine: Wine,
    val lineItems: List<LineItem>,
    var review: Review?
) : ReviewCard {

    companion object {
        val DIFF_UTIL = object : DiffUtil.ItemCallback<WineWithLatestReviewAndLineItems>() {
            override fun areItemsTheSame(oldItem: WineWithLatestReviewAndLineItems, newItem: WineWithLatestReviewAndLineItems): Boolean {
                return oldItem.wine.id == newItem.wine.id
            }

            override fun areContentsTheSame(oldItem: WineWithLatestReviewAndLineItems, newItem: WineWithLatestReviewAndLineItems): Boolean {
                // Data-class equality compares the wine, the line items and the review, so a
                // change in any of them reports changed contents.
                return oldItem == newItem
            }
        }
    }

    override fun id() = wine.id

    override fun producer(): String {
        return wine.producer.name
    }

    override fun name(): String {
        return wine.name
    }

    override fun defaultVariant(): ProductVariant {
        // first throws NoSuchElementException when no variant has the slug standard-bottle, so a
        // wine reaching this call must have one.
        return wine.variants.first {
            it.slug == "standard-bottle"
        }
    }

    override fun rebuyPercentage(): Int {
        return wine.rebuyRating
    }

    /**
     * Sums variantQty over all line items: quantities 2 and 3 give 5, and an empty list gives 0.
     */
    override fun qtyInBasket(): Int = lineItems.sumBy { it.variantQty }

    override fun isAvailable() = wine.available

    override fun isBookmarked() = wine.bookmarked

    override fun media(): List<Media> {
        return wine.media
    }

    override fun variants(): List<ProductVariant> {
        return wine.variants
    }

    override fun userId(): Int {
        return review?.user?.id ?: -1
    }

    override fun userMedia(): List<Media>? {
        return review?.user?.media
    }

    override fun userName(): String {
        return review?.user?.displayName() ?: "unknown display name"
    }

    override fun review(): String {
        return review?.text ?: "unknown review"
    }

    override fun reviewTimestamp(): DateTime {
        // A missing review or insertedAt falls back to DateTime(), the current moment, so the
        // result is never null.
        return review?.insertedAt?.let { DateTime(it) } ?: DateTime()
    }
}
