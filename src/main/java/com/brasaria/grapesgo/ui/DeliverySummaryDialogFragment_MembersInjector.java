/*
 * Fills the view-model factory and analytics fields of a DeliverySummaryDialogFragment. The
 * providers stored at construction are read in injectMembers, which passes one value from each to
 * the matching static setter. The factory type is DeliveryInfoViewModelFactory, the same one the
 * delivery address and delivery times dialogs receive.
 */
package com.brasaria.grapesgo.ui;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliverySummaryDialogFragment_MembersInjector implements MembersInjector<DeliverySummaryDialogFragment> {
  private final Provider<DeliveryInfoViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public DeliverySummaryDialogFragment_MembersInjector(
      Provider<DeliveryInfoViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DeliverySummaryDialogFragment> create(
      Provider<DeliveryInfoViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new DeliverySummaryDialogFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(DeliverySummaryDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(DeliverySummaryDialogFragment instance,
      DeliveryInfoViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(DeliverySummaryDialogFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
