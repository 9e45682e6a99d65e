/*
 * Injects a provided Analytics into an OrderDetailsFragment by assigning the fragment's analytics
 * field directly, which is why that field must be reachable from this package.
 */
package com.brasaria.orders.ui.orderdetails;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailsFragment_MembersInjector implements MembersInjector<OrderDetailsFragment> {
  private final Provider<Analytics> analyticsProvider;

  public OrderDetailsFragment_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OrderDetailsFragment> create(
      Provider<Analytics> analyticsProvider) {
    return new OrderDetailsFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(OrderDetailsFragment instance) {
    // The provider is asked once per injection; whether fragments share one Analytics depends on
    // that provider.
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(OrderDetailsFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
