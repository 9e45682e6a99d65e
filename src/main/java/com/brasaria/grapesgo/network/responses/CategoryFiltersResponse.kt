/*
 * Holds the category lists offered as filters, split by kind; unlike the other three lists, bodies
 * may be null.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Category

data class CategoryFiltersResponse(
        val primary_grapes: List<Category>,
        val flavours: List<Category>,
        val countries: List<Category>,
        val bodies: List<Category>?
)
