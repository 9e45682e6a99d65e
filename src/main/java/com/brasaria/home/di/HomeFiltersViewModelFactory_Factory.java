/*
 * Supplies HomeFiltersViewModelFactory instances to the dependency graph from three providers: a
 * user repository, a shop item repository and analytics. create wraps the providers, and get
 * resolves each one and passes the results to newInstance, which calls the constructor.
 */
package com.brasaria.home.di;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.data.repositories.ShopItemRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeFiltersViewModelFactory_Factory implements Factory<HomeFiltersViewModelFactory> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ShopItemRepository> shopItemRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public HomeFiltersViewModelFactory_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<ShopItemRepository> shopItemRepositoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.shopItemRepositoryProvider = shopItemRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Keeps no result: every call asks all three providers again and builds a new
   * HomeFiltersViewModelFactory, so two calls give two distinct objects holding whatever the
   * providers returned at that moment.
   */
  @Override
  public HomeFiltersViewModelFactory get() {
    return newInstance(userRepositoryProvider.get(), shopItemRepositoryProvider.get(), analyticsProvider.get());
  }

  public static HomeFiltersViewModelFactory_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ShopItemRepository> shopItemRepositoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new HomeFiltersViewModelFactory_Factory(userRepositoryProvider, shopItemRepositoryProvider, analyticsProvider);
  }

  /**
   * Argument order follows the constructor: user repository, shop item repository, then analytics.
   */
  public static HomeFiltersViewModelFactory newInstance(UserRepository userRepository,
      ShopItemRepository shopItemRepository, Analytics analytics) {
    return new HomeFiltersViewModelFactory(userRepository, shopItemRepository, analytics);
  }
}
