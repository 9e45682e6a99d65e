/*
 * Injects a DeliveryTimesDialogFragment with the same pair of dependencies as the delivery address
 * dialog: a DeliveryInfoViewModelFactory and an Analytics object. The providers are held from
 * construction and read only inside injectMembers, so building this injector resolves nothing.
 */
package com.brasaria.grapesgo.ui.dialogs;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.ui.DeliveryInfoViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeliveryTimesDialogFragment_MembersInjector implements MembersInjector<DeliveryTimesDialogFragment> {
  private final Provider<DeliveryInfoViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public DeliveryTimesDialogFragment_MembersInjector(
      Provider<DeliveryInfoViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DeliveryTimesDialogFragment> create(
      Provider<DeliveryInfoViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new DeliveryTimesDialogFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(DeliveryTimesDialogFragment instance) {
    // The factory is resolved and assigned before analytics is requested. If the factory provider
    // throws, the analytics field is left untouched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(DeliveryTimesDialogFragment instance,
      DeliveryInfoViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(DeliveryTimesDialogFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
