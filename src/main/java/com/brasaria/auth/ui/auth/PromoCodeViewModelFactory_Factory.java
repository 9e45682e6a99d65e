/*
 * Produces PromoCodeViewModelFactory objects that depend only on a BasketRepository. get asks the
 * stored provider for the repository on each call and passes it through newInstance to the
 * constructor.
 */
package com.brasaria.auth.ui.auth;

import com.brasaria.grapesgo.data.repositories.BasketRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromoCodeViewModelFactory_Factory implements Factory<PromoCodeViewModelFactory> {
  private final Provider<BasketRepository> basketRepositoryProvider;

  public PromoCodeViewModelFactory_Factory(
      Provider<BasketRepository> basketRepositoryProvider) {
    this.basketRepositoryProvider = basketRepositoryProvider;
  }

  @Override
  public PromoCodeViewModelFactory get() {
    // Each call asks the provider again, so two factories share a repository only if the provider
    // returns the same one.
    return newInstance(basketRepositoryProvider.get());
  }

  public static PromoCodeViewModelFactory_Factory create(
      Provider<BasketRepository> basketRepositoryProvider) {
    return new PromoCodeViewModelFactory_Factory(basketRepositoryProvider);
  }

  public static PromoCodeViewModelFactory newInstance(BasketRepository basketRepository) {
    return new PromoCodeViewModelFactory(basketRepository);
  }
}
