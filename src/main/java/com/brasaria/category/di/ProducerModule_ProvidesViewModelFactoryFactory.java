/*
 * Builds a PagedViewModelFactory by calling ProducerModule.providesViewModelFactory with a shop
 * item repository, a user repository and analytics, each pulled from its provider at call time.
 */
package com.brasaria.category.di;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.data.repositories.ShopItemRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProducerModule_ProvidesViewModelFactoryFactory implements Factory<PagedViewModelFactory> {
  private final ProducerModule module;

  private final Provider<ShopItemRepository> shopItemRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public ProducerModule_ProvidesViewModelFactoryFactory(ProducerModule module,
      Provider<ShopItemRepository> shopItemRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.shopItemRepositoryProvider = shopItemRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PagedViewModelFactory get() {
    // Fetches all three dependencies anew and builds a new factory on every call.
    // DaggerProducerComponent wraps this in DoubleCheck, so it runs at most once per component.
    return providesViewModelFactory(module, shopItemRepositoryProvider.get(), userRepositoryProvider.get(), analyticsProvider.get());
  }

  public static ProducerModule_ProvidesViewModelFactoryFactory create(ProducerModule module,
      Provider<ShopItemRepository> shopItemRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Analytics> analyticsProvider) {
    return new ProducerModule_ProvidesViewModelFactoryFactory(module, shopItemRepositoryProvider, userRepositoryProvider, analyticsProvider);
  }

  /**
   * This static entry point calls the module directly. If the module returns null, checkNotNull
   * throws NullPointerException with the message instead of passing null on to injected fields.
   */
  public static PagedViewModelFactory providesViewModelFactory(ProducerModule instance,
      ShopItemRepository shopItemRepository, UserRepository userRepository, Analytics analytics) {
    return Preconditions.checkNotNull(instance.providesViewModelFactory(shopItemRepository, userRepository, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
