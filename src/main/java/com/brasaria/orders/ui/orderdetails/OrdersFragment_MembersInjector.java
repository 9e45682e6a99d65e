/*
 * Fills three fields of an OrdersFragment (view model factory, Intercom client and Analytics) by
 * pulling one value from each stored provider and assigning it straight to the fragment's field.
 * The constructor and create only hold the providers; nothing is fetched until injectMembers runs.
 * The static inject methods let other code set a single field without going through a provider.
 */
package com.brasaria.orders.ui.orderdetails;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import io.intercom.android.sdk.Intercom;

import javax.inject.Provider;

public final class OrdersFragment_MembersInjector implements MembersInjector<OrdersFragment> {
  private final Provider<OrdersViewModelFactory> viewModelFactoryProvider;

  private final Provider<Intercom> intercomProvider;

  private final Provider<Analytics> analyticsProvider;

  public OrdersFragment_MembersInjector(Provider<OrdersViewModelFactory> viewModelFactoryProvider,
      Provider<Intercom> intercomProvider, Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.intercomProvider = intercomProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OrdersFragment> create(
      Provider<OrdersViewModelFactory> viewModelFactoryProvider,
      Provider<Intercom> intercomProvider, Provider<Analytics> analyticsProvider) {
    return new OrdersFragment_MembersInjector(viewModelFactoryProvider, intercomProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(OrdersFragment instance) {
    // Fields are set in this order; if a provider throws, the fields before it are already set and
    // the later ones keep their old values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectIntercom(instance, intercomProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(OrdersFragment instance,
      OrdersViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectIntercom(OrdersFragment instance, Intercom intercom) {
    instance.intercom = intercom;
  }

  public static void injectAnalytics(OrdersFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
