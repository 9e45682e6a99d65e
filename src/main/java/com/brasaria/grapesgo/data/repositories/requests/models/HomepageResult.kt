/*
 * Wraps shop items as observable LiveData; emptyContent stays false unless explicitly set.
 */
package com.brasaria.grapesgo.data.repositories.requests.models

import androidx.lifecycle.LiveData
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems

data class HomepageResult(
    val shopItems: LiveData<List<ProductAndLineItems>>,
    val emptyContent: Boolean = false
)
