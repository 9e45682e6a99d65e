/*
 * Supplies a NameFragment with an AuthViewModelFactory and an Analytics instance. injectMembers
 * pulls one value from each stored provider and routes it through the static setters, which write
 * the fragment's fields directly.
 */
package com.brasaria.auth.ui.auth;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NameFragment_MembersInjector implements MembersInjector<NameFragment> {
  private final Provider<AuthViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public NameFragment_MembersInjector(Provider<AuthViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<NameFragment> create(
      Provider<AuthViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new NameFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(NameFragment instance) {
    // The view model factory is set before analytics. If the analytics provider throws, the
    // fragment keeps the new factory but not the analytics value.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(NameFragment instance,
      AuthViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(NameFragment instance, Analytics analytics) {
    // Overwrites any existing analytics reference with no null check.
    instance.analytics = analytics;
  }
}
