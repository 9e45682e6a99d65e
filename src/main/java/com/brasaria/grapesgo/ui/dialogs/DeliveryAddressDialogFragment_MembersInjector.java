/*
 * Injects the view-model factory and analytics into a DeliveryAddressDialogFragment. This injector
 * sits in the dialogs package but takes its DeliveryInfoViewModelFactory from the ui package. The
 * fragment fields it writes must therefore be reachable from the dialogs package. injectMembers
 * reads both stored providers and delegates to the two static setters.
 */
package com.brasaria.grapesgo.ui.dialogs;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.ui.DeliveryInfoViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliveryAddressDialogFragment_MembersInjector implements MembersInjector<DeliveryAddressDialogFragment> {
  private final Provider<DeliveryInfoViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public DeliveryAddressDialogFragment_MembersInjector(
      Provider<DeliveryInfoViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DeliveryAddressDialogFragment> create(
      Provider<DeliveryInfoViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new DeliveryAddressDialogFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(DeliveryAddressDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(DeliveryAddressDialogFragment instance,
      DeliveryInfoViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Assigns the field straight to the instance. A null instance throws a NullPointerException, and
   * a null analytics value is kept.
   */
  public static void injectAnalytics(DeliveryAddressDialogFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
