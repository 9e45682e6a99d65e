/*
 * Injects a PromoCodeFragment with a PromoCodeViewModelFactory, not the AuthViewModelFactory the
 * other auth fragments receive, and with an Analytics instance. Each injectMembers call reads both
 * stored providers and assigns the values through the static setters.
 */
package com.brasaria.auth.ui.auth;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromoCodeFragment_MembersInjector implements MembersInjector<PromoCodeFragment> {
  private final Provider<PromoCodeViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public PromoCodeFragment_MembersInjector(
      Provider<PromoCodeViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PromoCodeFragment> create(
      Provider<PromoCodeViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new PromoCodeFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(PromoCodeFragment instance) {
    // Swapping in an AuthViewModelFactory provider here would not compile, because the provider
    // and setter are typed to PromoCodeViewModelFactory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(PromoCodeFragment instance,
      PromoCodeViewModelFactory viewModelFactory) {
    // Assigns the field directly with no null check, replacing any earlier factory.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(PromoCodeFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
