/*
 * Supplies a PagedViewModelFactory by calling the module's providesViewModelFactory with a shop
 * item repository, a user repository and analytics. Each of these is taken from its provider at
 * the moment get() runs. The static providesViewModelFactory makes the call and rejects a null
 * result, while create and the constructor only store the module and providers.
 */
package com.brasaria.category.di;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.data.repositories.ShopItemRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CategoryModule_ProvidesViewModelFactoryFactory implements Factory<PagedViewModelFactory> {
  /**
   * The module instance whose providesViewModelFactory method performs the actual construction.
   */
  private final CategoryModule module;

  private final Provider<ShopItemRepository> shopItemRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public CategoryModule_ProvidesViewModelFactoryFactory(CategoryModule module,
      Provider<ShopItemRepository> shopItemRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.shopItemRepositoryProvider = shopItemRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PagedViewModelFactory get() {
    // Every get() queries all three providers again and calls the module method anew, so no result
    // is cached at this level.
    return providesViewModelFactory(module, shopItemRepositoryProvider.get(), userRepositoryProvider.get(), analyticsProvider.get());
  }

  public static CategoryModule_ProvidesViewModelFactoryFactory create(CategoryModule module,
      Provider<ShopItemRepository> shopItemRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Analytics> analyticsProvider) {
    return new CategoryModule_ProvidesViewModelFactoryFactory(module, shopItemRepositoryProvider, userRepositoryProvider, analyticsProvider);
  }

  public static PagedViewModelFactory providesViewModelFactory(CategoryModule instance,
      ShopItemRepository shopItemRepository, UserRepository userRepository, Analytics analytics) {
    // A null from the module method makes checkNotNull throw with this message instead of handing
    // null on to whatever depends on the factory.
    return Preconditions.checkNotNull(instance.providesViewModelFactory(shopItemRepository, userRepository, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
