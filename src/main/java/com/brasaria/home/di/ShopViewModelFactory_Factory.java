/*
 * Supplies ShopViewModelFactory instances to the dependency graph from providers of a shop item
 * repository, an address repository and app preferences. create wraps the providers once, and each
 * get call resolves them and hands the values to newInstance, which invokes the constructor.
 */
package com.brasaria.home.di;

import com.brasaria.grapesgo.AppPreferences;
import com.brasaria.grapesgo.data.repositories.AddressRepository;
import com.brasaria.grapesgo.data.repositories.ShopItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopViewModelFactory_Factory implements Factory<ShopViewModelFactory> {
  private final Provider<ShopItemRepository> shopItemRepositoryProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public ShopViewModelFactory_Factory(Provider<ShopItemRepository> shopItemRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.shopItemRepositoryProvider = shopItemRepositoryProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public ShopViewModelFactory get() {
    // No instance is kept here: two get calls yield two separate ShopViewModelFactory objects,
    // each holding whatever the three providers return at that moment.
    return newInstance(shopItemRepositoryProvider.get(), addressRepositoryProvider.get(), appPreferencesProvider.get());
  }

  public static ShopViewModelFactory_Factory create(
      Provider<ShopItemRepository> shopItemRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new ShopViewModelFactory_Factory(shopItemRepositoryProvider, addressRepositoryProvider, appPreferencesProvider);
  }

  /**
   * Static so the graph can build the object directly from resolved values; the argument order
   * must match the constructor.
   */
  public static ShopViewModelFactory newInstance(
      ShopItemRepository shopItemRepository, AddressRepository addressRepository,
      AppPreferences appPreferences) {
    return new ShopViewModelFactory(shopItemRepository, addressRepository, appPreferences);
  }
}
