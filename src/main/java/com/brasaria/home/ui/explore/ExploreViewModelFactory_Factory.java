/*
 * Builds ExploreViewModelFactory objects for Dagger from two held providers. Each get() pulls a
 * ShopItemRepository and an AppPreferences from them and passes both to newInstance, which calls
 * the constructor. The static newInstance can also be called directly when both arguments are
 * already at hand.
 */
package com.brasaria.home.ui.explore;

import com.brasaria.grapesgo.AppPreferences;
import com.brasaria.grapesgo.data.repositories.ShopItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExploreViewModelFactory_Factory implements Factory<ExploreViewModelFactory> {
  private final Provider<ShopItemRepository> shopItemRepositoryProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public ExploreViewModelFactory_Factory(
      Provider<ShopItemRepository> shopItemRepositoryProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.shopItemRepositoryProvider = shopItemRepositoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public ExploreViewModelFactory get() {
    // The values are fetched in the constructor's parameter order, repository first and
    // preferences second.
    return newInstance(shopItemRepositoryProvider.get(), appPreferencesProvider.get());
  }

  public static ExploreViewModelFactory_Factory create(
      Provider<ShopItemRepository> shopItemRepositoryProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new ExploreViewModelFactory_Factory(shopItemRepositoryProvider, appPreferencesProvider);
  }

  public static ExploreViewModelFactory newInstance(ShopItemRepository shopItemRepository,
      AppPreferences appPreferences) {
    return new ExploreViewModelFactory(shopItemRepository, appPreferences);
  }
}
