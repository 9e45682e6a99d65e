/*
 * Fills three fields of a TrackOrderActivity: the orders view-model factory, Analytics and
 * Intercom. injectMembers reads one value from each stored Provider and passes it to the matching
 * static setter. DaggerOrderComponent calls these setters directly, one at a time, and bypasses
 * injectMembers and these Providers.
 */
package com.brasaria.orders;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.orders.ui.orderdetails.OrdersViewModelFactory;

import dagger.MembersInjector;

import io.intercom.android.sdk.Intercom;

import javax.inject.Provider;

public final class TrackOrderActivity_MembersInjector implements MembersInjector<TrackOrderActivity> {
  private final Provider<OrdersViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Intercom> intercomProvider;

  public TrackOrderActivity_MembersInjector(
      Provider<OrdersViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider, Provider<Intercom> intercomProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.intercomProvider = intercomProvider;
  }

  public static MembersInjector<TrackOrderActivity> create(
      Provider<OrdersViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider, Provider<Intercom> intercomProvider) {
    return new TrackOrderActivity_MembersInjector(viewModelFactoryProvider, analyticsProvider, intercomProvider);
  }

  @Override
  public void injectMembers(TrackOrderActivity instance) {
    // Providers are read in the order view-model factory, analytics, Intercom; if one get()
    // throws, the later fields are left unassigned.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectIntercom(instance, intercomProvider.get());
  }

  /**
   * Overwrites any earlier value, so injecting the same activity twice replaces the factory.
   */
  public static void injectViewModelFactory(TrackOrderActivity instance,
      OrdersViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(TrackOrderActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectIntercom(TrackOrderActivity instance, Intercom intercom) {
    instance.intercom = intercom;
  }
}
