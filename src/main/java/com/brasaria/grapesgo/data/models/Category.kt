/*
 * Models a category with a type string, display fields and media, and exposes it through
 * Filterable. The type field is matched against the TYPE_ constants in the companion.
 */
package com.brasaria.grapesgo.data.models

import com.brasaria.grapesgo.interfaces.Filterable
import com.squareup.moshi.Json

data class Category(
    val type: String?,
    val description: String?,
    val position: Int = 0,
    val name: String,
    val media: List<Media>,
    val id: Int,
    val header: String?,
    val color: String?,
    @Json(name = "foreground_color")
    val foregroundColor: String = "#83335C",
    val slug: String
) : Filterable {
    /**
     * The Filterable identity is the slug, not the numeric id, so two categories with the same
     * slug but ids 3 and 7 report the same id.
     */
    override fun id(): String {
        return slug
    }

    override fun name(): String {
        return name
    }

    companion object {
        const val TYPE_BODY = "body"
        const val TYPE_WINE_COLOR = "wine_color"
        const val TYPE_GRAPE = "grape"
        const val TYPE_PRODUCER = "producer"
        const val TYPE_COUNTRY = "country"
        const val TYPE_FOOD = "food"
        const val TYPE_FOOD_CATEGORY = "food_category"
        const val TYPE_FLAVOR = "flavor"
        const val TYPE_PRIMARY_FLAVOR = "primary_flavor"
        const val TYPE_SECONDAY_TASTE = "secondary_taste"
        const val TYPE_OTHER = "other"
        const val TYPE_OCCASION = "occasion"
        const val TYPE_PROCESS = "process"

        /**
         * Four of the type values are grouped here as tag types.
         */
        val TAGS: Array<String> =
            arrayOf(TYPE_COUNTRY, TYPE_BODY, TYPE_GRAPE, TYPE_PROCESS)
    }
}
