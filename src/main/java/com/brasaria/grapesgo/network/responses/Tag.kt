/*
 * Models a named, colored tag that its type string puts into a group.
 */
package com.brasaria.grapesgo.network.responses

data class Tag(
    val id: Int,
    val type: String,
    val name: String,
    val color: String
) {
    companion object {

        /**
         * These are known type values, but type is a plain String, so other values still parse.
         */
        const val TYPE_COUNTRY = "country"
        const val TYPE_PRIMARY_FLAVOUR = "primary_flavour"
        const val TYPE_BODY = "body"
        const val TYPE_FOOD_CATEGORIES = "food_categories"
        const val TYPE_ORGANIC = "organic"
    }
}
