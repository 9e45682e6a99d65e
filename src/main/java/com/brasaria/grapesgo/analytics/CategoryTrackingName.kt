/*
 * Wraps a raw category type string and maps it to the readable label that analytics events use.
 */
package com.brasaria.grapesgo.analytics

@JvmInline
value class CategoryTrackingName(private val type: String) {
    fun print(): String {
        // Matching is exact and case-sensitive, so an unlisted or differently cased type such as
        // "Wine_Color" yields "Other Category".
        return when (type) {
            "wine_color" -> "Wine Color Category"
            "occasion" -> "Occasion Category"
            "flavor" -> "Flavor Category"
            "process" -> "Process Category"
            "body" -> "Body Category"
            "grape" -> "Grape Category"
            "producer" -> "Producer Category"
            "country" -> "Country Category"
            "primary_flavor" -> "Primary Flavor Category"
            "secondary_taste" -> "Secondary Taste Category"
            "food_category" -> "Food Category"
            else -> "Other Category"
        }

    }
}
