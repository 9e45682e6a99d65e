/*
 * Creates a CardsViewModelFactory for Dagger from a single PaymentMethodRepository. get() resolves
 * the provider and calls newInstance, which only invokes the constructor. create() stores the
 * provider without resolving it.
 */
package com.brasaria.account.ui.cards;

import com.brasaria.grapesgo.data.repositories.PaymentMethodRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardsViewModelFactory_Factory implements Factory<CardsViewModelFactory> {
  private final Provider<PaymentMethodRepository> paymentMethodRepositoryProvider;

  public CardsViewModelFactory_Factory(
      Provider<PaymentMethodRepository> paymentMethodRepositoryProvider) {
    this.paymentMethodRepositoryProvider = paymentMethodRepositoryProvider;
  }

  @Override
  public CardsViewModelFactory get() {
    // Every call builds a new CardsViewModelFactory, even when the provider returns the same
    // repository each time.
    return newInstance(paymentMethodRepositoryProvider.get());}

  public static CardsViewModelFactory_Factory create(
      Provider<PaymentMethodRepository> paymentMethodRepositoryProvider) {
    return new CardsViewModelFactory_Factory(paymentMethodRepositoryProvider);}

  public static CardsViewModelFactory newInstance(
      PaymentMethodRepository paymentMethodRepository) {
    return new CardsViewModelFactory(paymentMethodRepository);}
}
