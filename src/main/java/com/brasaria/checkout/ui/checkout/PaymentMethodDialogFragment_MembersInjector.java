/*
 * Fills a PaymentMethodDialogFragment with a PaymentMethodViewModelFactory and an analytics
 * object. The component creates this injector once through create. injectMembers resolves both
 * providers for each dialog and passes the values to the static setters, which assign the
 * fragment's fields directly.
 */
package com.brasaria.checkout.ui.checkout;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentMethodDialogFragment_MembersInjector
    implements MembersInjector<PaymentMethodDialogFragment> {
  private final Provider<PaymentMethodViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public PaymentMethodDialogFragment_MembersInjector(
      Provider<PaymentMethodViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PaymentMethodDialogFragment> create(
      Provider<PaymentMethodViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new PaymentMethodDialogFragment_MembersInjector(
        viewModelFactoryProvider, analyticsProvider);
  }

  /**
   * Providers are resolved on each injection, so a dialog injected later gets a new factory unless
   * the binding is scoped. The factory is set before analytics.
   */
  @Override
  public void injectMembers(PaymentMethodDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(
      PaymentMethodDialogFragment instance, PaymentMethodViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(PaymentMethodDialogFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
