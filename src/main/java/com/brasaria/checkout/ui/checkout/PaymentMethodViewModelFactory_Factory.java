/*
 * Creates a PaymentMethodViewModelFactory from the payment method repository alone. create
 * produces the provider-holding instance the component keeps, and get resolves the repository each
 * time it is called. newInstance runs the constructor, so callers that already hold a repository
 * can use it without a provider.
 */
package com.brasaria.checkout.ui.checkout;

import com.brasaria.grapesgo.data.repositories.PaymentMethodRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} generated to create constructor-injected {@link
 * com.brasaria.checkout.ui.checkout.PaymentMethodViewModelFactory}.
 */
public final class PaymentMethodViewModelFactory_Factory implements Factory<PaymentMethodViewModelFactory> {
  private final Provider<PaymentMethodRepository> paymentMethodRepositoryProvider;

  public PaymentMethodViewModelFactory_Factory(
      Provider<PaymentMethodRepository> paymentMethodRepositoryProvider) {
    this.paymentMethodRepositoryProvider = paymentMethodRepositoryProvider;
  }

  /**
   * Every call yields a new factory; this class caches nothing.
   */
  @Override
  public PaymentMethodViewModelFactory get() {
    return newInstance(paymentMethodRepositoryProvider.get());
  }

  public static PaymentMethodViewModelFactory_Factory create(
      Provider<PaymentMethodRepository> paymentMethodRepositoryProvider) {
    return new PaymentMethodViewModelFactory_Factory(paymentMethodRepositoryProvider);
  }

  public static PaymentMethodViewModelFactory newInstance(
      PaymentMethodRepository paymentMethodRepository) {
    return new PaymentMethodViewModelFactory(paymentMethodRepository);
  }
}
