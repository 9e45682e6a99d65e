/*
 * Builds a PaymentInformationViewModelFactory from the address repository, the payment method
 * repository and Analytics. get() resolves the three providers and passes them by position to
 * newInstance, which calls the constructor. create() only stores the providers, and newInstance
 * serves callers that already hold the three values.
 */
package com.brasaria.account.ui.cards;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.data.repositories.AddressRepository;
import com.brasaria.grapesgo.data.repositories.PaymentMethodRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentInformationViewModelFactory_Factory implements Factory<PaymentInformationViewModelFactory> {
  /**
   * Holds the address repository provider. This factory and AddressViewModelFactory_Factory both
   * take an AddressRepository, each through its own provider field.
   */
  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<PaymentMethodRepository> paymentMethodRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public PaymentInformationViewModelFactory_Factory(
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<PaymentMethodRepository> paymentMethodRepositoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.paymentMethodRepositoryProvider = paymentMethodRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PaymentInformationViewModelFactory get() {
    // Providers are queried left to right, starting with the address repository, and each call
    // yields a new factory. A failing provider stops the call before the constructor runs.
    return newInstance(addressRepositoryProvider.get(), paymentMethodRepositoryProvider.get(), analyticsProvider.get());}

  public static PaymentInformationViewModelFactory_Factory create(
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<PaymentMethodRepository> paymentMethodRepositoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new PaymentInformationViewModelFactory_Factory(addressRepositoryProvider, paymentMethodRepositoryProvider, analyticsProvider);}

  public static PaymentInformationViewModelFactory newInstance(
      AddressRepository addressRepository, PaymentMethodRepository paymentMethodRepository,
      Analytics analytics) {
    return new PaymentInformationViewModelFactory(addressRepository, paymentMethodRepository, analytics);}
}
