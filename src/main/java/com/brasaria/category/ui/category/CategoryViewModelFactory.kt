/*
 * Gives the paged-view-model machinery a factory that builds CategoryViewModel from a category id,
 * a type, two repositories and analytics. The same stored values are reused for every instance it
 * creates.
 */
package com.brasaria.category.ui.category

import androidx.lifecycle.ViewModel
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.ui.dialogs.PagedViewModel
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory
import javax.inject.Inject

class CategoryViewModelFactory @Inject constructor(
        private val categoryId: String,
        private val categoryType: String,
        private val shopItemRepository: ShopItemRepository,
        private val userRepository: UserRepository,
        private val analytics: Analytics
) : PagedViewModelFactory() {
    /**
     * Builds a new CategoryViewModel when modelClass is PagedViewModel or a subclass of it. Any
     * other class throws IllegalArgumentException.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (PagedViewModel::class.java.isAssignableFrom(modelClass)) {
            return CategoryViewModel(
                    categoryId,
                    categoryType,
                    shopItemRepository,
                    userRepository,
                    analytics
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
