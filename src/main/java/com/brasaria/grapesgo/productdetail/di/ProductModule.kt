/*
 * Supplies the product detail view model factory, binding the product id given when the module is
 * built to repositories that the component graph provides.
 */
package com.brasaria.grapesgo.productdetail.di

import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.grapesgo.productdetail.ui.productdetail.ProductDetailViewModelFactory
import dagger.Module
import dagger.Provides

@Module
class ProductModule(private val productId: Int) {

    /**
     * LibraryScope means one factory instance is kept per component, and it keeps the same
     * productId for its whole life.
     */
    @Provides
    @LibraryScope
    fun providesViewModelFactory(
        userRepository: UserRepository,
        shopItemRepository: ShopItemRepository
    ): ProductDetailViewModelFactory =
        ProductDetailViewModelFactory(productId, userRepository, shopItemRepository)
}
