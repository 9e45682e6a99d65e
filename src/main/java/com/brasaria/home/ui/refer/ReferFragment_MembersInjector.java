/*
 * Fills two fields of a ReferFragment through Dagger, the ReferViewModelFactory and the analytics
 * object. The constructor or create stores one provider for each. injectMembers fetches both
 * values and hands each to its own static setter, which assigns the fragment's field directly.
 */
package com.brasaria.home.ui.refer;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReferFragment_MembersInjector implements MembersInjector<ReferFragment> {
  private final Provider<ReferViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public ReferFragment_MembersInjector(Provider<ReferViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ReferFragment> create(
      Provider<ReferViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new ReferFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ReferFragment instance) {
    // The factory is set before analytics, so if the factory provider throws, analytics stays
    // unassigned.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(ReferFragment instance,
      ReferViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(ReferFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
