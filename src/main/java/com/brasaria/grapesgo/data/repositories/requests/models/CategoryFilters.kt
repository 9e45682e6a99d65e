/*
 * Groups filter categories into four lists: primary grapes, flavours, bodies and countries.
 */
package com.brasaria.grapesgo.data.repositories.requests.models

import com.brasaria.grapesgo.data.models.Category

data class CategoryFilters(
    val primaryGrapes: List<Category>,
    val flavours: List<Category>,
    val bodies: List<Category>,
    val countries: List<Category>
)
