/*
 * Builds AddProductViewModelFactory objects for Dagger from a ShopItemRepository provider; get
 * resolves the repository and passes it to newInstance.
 */
package com.brasaria.grapesgo.ui;

import com.brasaria.grapesgo.data.repositories.ShopItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddProductViewModelFactory_Factory implements Factory<AddProductViewModelFactory> {
  private final Provider<ShopItemRepository> shopItemRepositoryProvider;

  public AddProductViewModelFactory_Factory(Provider<ShopItemRepository> shopItemRepositoryProvider) {
    this.shopItemRepositoryProvider = shopItemRepositoryProvider;
  }

  @Override
  public AddProductViewModelFactory get() {
    return newInstance(shopItemRepositoryProvider.get());
  }

  public static AddProductViewModelFactory_Factory create(
      Provider<ShopItemRepository> shopItemRepositoryProvider) {
    return new AddProductViewModelFactory_Factory(shopItemRepositoryProvider);
  }

  public static AddProductViewModelFactory newInstance(ShopItemRepository shopItemRepository) {
    return new AddProductViewModelFactory(shopItemRepository);
  }
}
