/*
 * Adapts ProductModule.providesViewModelFactory into a Provider: get() pulls a user repository and
 * a shop item repository from their providers and passes both to the module method. The static
 * providesViewModelFactory lets callers invoke the module directly with ready values, while create
 * builds the provider form used for wiring. Nothing is cached here, and each get() calls the
 * module again, so sharing must come from a wrapper such as DoubleCheck.
 */
package com.brasaria.grapesgo.productdetail.di;

import com.brasaria.grapesgo.data.repositories.ShopItemRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;
import com.brasaria.grapesgo.productdetail.ui.productdetail.ProductDetailViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProductModule_ProvidesViewModelFactoryFactory implements Factory<ProductDetailViewModelFactory> {
  private final ProductModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ShopItemRepository> shopItemRepositoryProvider;

  public ProductModule_ProvidesViewModelFactoryFactory(ProductModule module,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ShopItemRepository> shopItemRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.shopItemRepositoryProvider = shopItemRepositoryProvider;
  }

  @Override
  public ProductDetailViewModelFactory get() {
    // Fetches the repositories on every call, the user repository first and then the shop item
    // repository.
    return providesViewModelFactory(module, userRepositoryProvider.get(), shopItemRepositoryProvider.get());
  }

  public static ProductModule_ProvidesViewModelFactoryFactory create(ProductModule module,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ShopItemRepository> shopItemRepositoryProvider) {
    return new ProductModule_ProvidesViewModelFactoryFactory(module, userRepositoryProvider, shopItemRepositoryProvider);
  }

  public static ProductDetailViewModelFactory providesViewModelFactory(ProductModule module,
      UserRepository userRepository, ShopItemRepository shopItemRepository) {
    // A null return from the module becomes a NullPointerException with this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(module.providesViewModelFactory(userRepository, shopItemRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
