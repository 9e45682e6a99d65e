/*
 * Supplies the PagedViewModelFactory binding to the graph: on each get call the three providers
 * are resolved, passed to HomeModule.INSTANCE.providesViewModelFactory, and the result is checked
 * for null before it is returned. create builds the wrapper, and the static method can also be
 * called directly with values that are already resolved.
 */
package com.brasaria.home.di;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.data.repositories.ShopItemRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvidesViewModelFactoryFactory implements Factory<PagedViewModelFactory> {
  private final Provider<ShopItemRepository> shopItemRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public HomeModule_ProvidesViewModelFactoryFactory(
      Provider<ShopItemRepository> shopItemRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Analytics> analyticsProvider) {
    this.shopItemRepositoryProvider = shopItemRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PagedViewModelFactory get() {
    // Each call resolves all three providers and asks the module again, so nothing is cached here.
    return providesViewModelFactory(shopItemRepositoryProvider.get(), userRepositoryProvider.get(), analyticsProvider.get());
  }

  public static HomeModule_ProvidesViewModelFactoryFactory create(
      Provider<ShopItemRepository> shopItemRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new HomeModule_ProvidesViewModelFactoryFactory(shopItemRepositoryProvider, userRepositoryProvider, analyticsProvider);
  }

  public static PagedViewModelFactory providesViewModelFactory(
      ShopItemRepository shopItemRepository, UserRepository userRepository, Analytics analytics) {
    // The module method's result must not be null; if it is, checkNotNull throws a
    // NullPointerException carrying this message instead of passing null into the graph.
    return Preconditions.checkNotNull(HomeModule.INSTANCE.providesViewModelFactory(shopItemRepository, userRepository, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
