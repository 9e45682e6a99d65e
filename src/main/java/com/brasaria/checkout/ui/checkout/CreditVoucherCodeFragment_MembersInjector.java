/*
 * Injects a CreditVoucherCodeFragment with an analytics object and the same
 * CheckoutViewModelFactory type the checkout fragment receives. create builds the injector once.
 * injectMembers then resolves both providers and assigns the results through the static setters,
 * which write straight into the fragment's fields.
 */
package com.brasaria.checkout.ui.checkout;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditVoucherCodeFragment_MembersInjector
    implements MembersInjector<CreditVoucherCodeFragment> {
  private final Provider<CheckoutViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public CreditVoucherCodeFragment_MembersInjector(
      Provider<CheckoutViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<CreditVoucherCodeFragment> create(
      Provider<CheckoutViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new CreditVoucherCodeFragment_MembersInjector(
        viewModelFactoryProvider, analyticsProvider);
  }

  /**
   * Each call asks the providers again, so two fragments share one factory only if its binding is
   * scoped. The factory is assigned before analytics.
   */
  @Override
  public void injectMembers(CreditVoucherCodeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(
      CreditVoucherCodeFragment instance, CheckoutViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(CreditVoucherCodeFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
