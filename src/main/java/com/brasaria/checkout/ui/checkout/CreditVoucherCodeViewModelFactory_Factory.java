/*
 * Creates a CreditVoucherCodeViewModelFactory from its single dependency, the basket repository.
 * The component keeps one instance built by create. Each get resolves the repository provider and
 * hands the result to newInstance, which calls the constructor.
 */
package com.brasaria.checkout.ui.checkout;

import com.brasaria.grapesgo.data.repositories.BasketRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} generated to create constructor-injected {@link
 * com.brasaria.checkout.ui.checkout.CreditVoucherCodeViewModelFactory}.
 */
public final class CreditVoucherCodeViewModelFactory_Factory implements Factory<CreditVoucherCodeViewModelFactory> {
  private final Provider<BasketRepository> basketRepositoryProvider;

  public CreditVoucherCodeViewModelFactory_Factory(
      Provider<BasketRepository> basketRepositoryProvider) {
    this.basketRepositoryProvider = basketRepositoryProvider;
  }

  /**
   * Builds a new factory on every call. Only the repository can be shared between calls, depending
   * on how its provider is bound.
   */
  @Override
  public CreditVoucherCodeViewModelFactory get() {
    return newInstance(basketRepositoryProvider.get());
  }

  public static CreditVoucherCodeViewModelFactory_Factory create(
      Provider<BasketRepository> basketRepositoryProvider) {
    return new CreditVoucherCodeViewModelFactory_Factory(basketRepositoryProvider);
  }

  public static CreditVoucherCodeViewModelFactory newInstance(
      BasketRepository basketRepository) {
    return new CreditVoucherCodeViewModelFactory(basketRepository);
  }
}
