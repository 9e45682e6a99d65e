/*
 * Bundles a category with a Flow of its product and line-item lists and an empty-content flag
 * fixed at construction.
 */
package com.brasaria.grapesgo.data.repositories.requests.models

import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.models.Category
import kotlinx.coroutines.flow.Flow

data class CategoryDetail(
    val category: Category,
    val displayItems: Flow<List<ProductAndLineItems>>,
    val emptyContent: Boolean
)
