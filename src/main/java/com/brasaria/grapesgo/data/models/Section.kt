/*
 * Models a screen as an ordered set of typed content blocks: every block carries the same six
 * values (id, type string, optional subheader, position, header, optional footer), and each
 * subclass adds its own payload. Payloads are held as Flow, LiveData or plain lists, so a consumer
 * collects or observes the data after it holds the section. The three quiz blocks are fixed
 * singletons rather than built per instance. The companion object holds the type strings and two
 * arrays that group them by pagination and by membership in the API-supported list.
 */
package com.brasaria.grapesgo.data.models

import androidx.lifecycle.LiveData
import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.db.requests.ShopItem
import com.brasaria.grapesgo.data.db.requests.WineWithLatestReviewAndLineItems
import kotlinx.coroutines.flow.Flow

/**
 * Subclasses take the six shared values as plain constructor parameters and forward them here, so
 * these base properties hold them. Because the class is sealed, a `when` over Section can cover
 * every subclass without an else branch.
 */
sealed class Section (
    open val id: Int,
    open val type: String,
    open val subheader: String?,
    open val position: Int,
    open val header: String,
    open val footer: String?

) {

    class WinesHorizontal(
        id: Int,
        type: String,
        subheader: String?,
        position: Int,
        header: String,
        footer: String?,
        val wines: Flow<List<ProductAndLineItems>>,
    ) : Section(
        id,
        type,
        subheader,
        position,
        header,
        footer
    )

    /**
     * currentUser and appPreferences are mutable and default to null, so they can be attached
     * after the section is built.
     */
    class WinesVertical(
        id: Int,
        type: String,
        subheader: String?,
        position: Int,
        header: String,
        footer: String?,
        val wines: Flow<List<ProductAndLineItems>>,
        var currentUser: CurrentUser? = null,
        var appPreferences: AppPreferences? = null,
    ) : Section(
        id,
        type,
        subheader,
        position,
        header,
        footer
    )

    class CategoriesHorizontal(
        id: Int,
        type: String,
        subheader: String?,
        position: Int,
        header: String,
        footer: String?,
        val categories: List<Category>
    ) : Section(
        id,
        type,
        subheader,
        position,
        header,
        footer
    )

    /**
     * expanded is mutable and starts false. displayCount is stored next to the full categories
     * list, and shrinkTitle and expandTitle are kept as two separate strings.
     */
    class CategoriesGrid(
        id: Int,
        type: String,
        subheader: String?,
        position: Int,
        header: String,
        footer: String?,
        val displayCount: Int,
        val categories: List<Category>,
        val shrinkTitle: String,
        val expandTitle: String,
        var expanded: Boolean = false
    ) : Section(
        id,
        type,
        subheader,
        position,
        header,
        footer
    )

    class CategoriesHorizontalScrollable(
        id: Int,
        type: String,
        subheader: String?,
        position: Int,
        header: String,
        footer: String?,
        val categories : List<Category>
    ) : Section(
        id,
        type,
        subheader,
        position,
        header,
        footer
    )

    class Cover(
        id: Int,
        type: String,
        subheader: String?,
        position: Int,
        header: String,
        footer: String?,
        val links: List<Link>,
    ) : Section(
        id,
        type,
        subheader,
        position,
        header,
        footer
    )

    /**
     * Each quiz object has a fixed id (1000, 1001 and 1002 across the three), position 0, no
     * subheader or footer, and its type string reused as the header.
     */
    object UpdateQuiz : Section(
        1000,
        TYPE_UPDATE_QUIZ,
        null,
        0,
        TYPE_UPDATE_QUIZ,
        null,
    )

    object StartQuiz : Section(
        1001,
        TYPE_START_QUIZ,
        null,
        0,
        TYPE_START_QUIZ,
        null,
    )

    object QuizComplete : Section(
        1002,
        TYPE_QUIZ_COMPLETE,
        null,
        0,
        TYPE_QUIZ_COMPLETE,
        null,
    )

    /**
     * Unlike the list-based sections, this one holds a Flow of a single ProductAndLineItems.
     */
    class FeaturedShopItem(
        id: Int,
        type: String,
        subheader: String?,
        position: Int,
        header: String,
        footer: String?,
        val product: Flow<ProductAndLineItems>,
    ) : Section(
        id,
        type,
        subheader,
        position,
        header,
        footer
    )

    class Video(
        id: Int,
        type: String,
        subheader: String?,
        position: Int,
        header: String,
        footer: String?,
        val links: List<Link>,
        val description: String,
    ) : Section(id, type, subheader, position, header, footer)

    /**
     * Reviews are exposed as LiveData, while the product sections above use Flow, so consumers of
     * different subclasses observe in different ways.
     */
    class Reviews(
        id: Int,
        type: String,
        subheader: String?,
        position: Int,
        header: String,
        footer: String?,
        val reviews: LiveData<List<WineWithLatestReviewAndLineItems>>
    ) : Section(id, type, subheader, position, header, footer)

    class VideoReviews(
        id: Int,
        type: String,
        subheader: String?,
        position: Int,
        header: String,
        footer: String?,
        val wines: List<Product>
    ) : Section(id, type, subheader, position, header, footer)

    /**
     * shopItem is LiveData of one ShopItem, not a list.
     */
    class FullBleedCoverSection(
        id: Int,
        type: String,
        subheader: String?,
        position: Int,
        header: String,
        footer: String?,
        val shopItem: LiveData<ShopItem>
    ) : Section(id, type, subheader, position, header, footer)

    companion object {

        // The string values are what a section's type field is compared against, so
        // TYPE_PRODUCTS_HORIZONTAL matches "products_horizontal" and TYPE_CATEGORIES_COVER matches
        // "cover".
        const val TYPE_PRODUCTS_HORIZONTAL= "products_horizontal"
        const val TYPE_PRODUCTS_VERTICAL = "products_vertical"
        const val TYPE_CATEGORIES_HORIZONTAL = "categories_horizontal"
        const val TYPE_CATEGORIES_HORIZONTAL_SCROLLABLE = "categories_horizontal_scrollable"
        const val TYPE_CATEGORIES_GRID = "categories_grid"
        const val TYPE_CATEGORIES_COVER = "cover"
        const val TYPE_FEATURED_PRODUCT = "product_featured"
        const val TYPE_VIDEO = "video"
        const val TYPE_UPDATE_QUIZ = "update_quiz"
        const val TYPE_START_QUIZ = "start_quiz"
        const val TYPE_QUIZ_COMPLETE = "quiz_complete"
        const val TYPE_REVIEWS = "products_review"
        const val TYPE_VIDEO_REVIEWS = "products_video_review"
        const val TYPE_FULL_BLEED_COVER = "full_bleed_cover"

        // Only two types are in this group: products_vertical and video.
        val PAGINATION_SECTIONS = arrayOf(
            TYPE_PRODUCTS_VERTICAL, TYPE_VIDEO
        )

        // Ten of the fourteen type constants appear here. The three quiz types and
        // full_bleed_cover are left out, so a membership check on those four returns false.
        val API_SUPPORTED_SECTIONS = arrayOf(
            TYPE_PRODUCTS_HORIZONTAL,
            TYPE_PRODUCTS_VERTICAL,
            TYPE_CATEGORIES_GRID,
            TYPE_CATEGORIES_HORIZONTAL,
            TYPE_CATEGORIES_HORIZONTAL_SCROLLABLE,
            TYPE_CATEGORIES_COVER,
            TYPE_FEATURED_PRODUCT,
            TYPE_VIDEO,
            TYPE_REVIEWS,
            TYPE_VIDEO_REVIEWS

        )

    }

}
