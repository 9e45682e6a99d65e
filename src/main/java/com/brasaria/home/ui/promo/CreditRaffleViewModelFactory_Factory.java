/*
 * Produces CreditRaffleViewModelFactory objects for Dagger from a single ShopItemRepository
 * provider. get() fetches the repository and passes it to the static newInstance, which calls the
 * constructor.
 */
package com.brasaria.home.ui.promo;

import com.brasaria.grapesgo.data.repositories.ShopItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreditRaffleViewModelFactory_Factory implements Factory<CreditRaffleViewModelFactory> {
  private final Provider<ShopItemRepository> shopItemRepositoryProvider;

  public CreditRaffleViewModelFactory_Factory(
      Provider<ShopItemRepository> shopItemRepositoryProvider) {
    this.shopItemRepositoryProvider = shopItemRepositoryProvider;
  }

  @Override
  public CreditRaffleViewModelFactory get() {
    // Each get() fetches the repository again and builds a new factory, so two calls yield two
    // distinct factory objects.
    return newInstance(shopItemRepositoryProvider.get());
  }

  public static CreditRaffleViewModelFactory_Factory create(
      Provider<ShopItemRepository> shopItemRepositoryProvider) {
    return new CreditRaffleViewModelFactory_Factory(shopItemRepositoryProvider);
  }

  public static CreditRaffleViewModelFactory newInstance(ShopItemRepository shopItemRepository) {
    return new CreditRaffleViewModelFactory(shopItemRepository);
  }
}
