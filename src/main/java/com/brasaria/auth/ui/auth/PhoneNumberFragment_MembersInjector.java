/*
 * Injects a PhoneNumberFragment with an AuthViewModelFactory and analytics. injectMembers fetches
 * one value per provider and assigns each through its static setter, so no sign-up error handler
 * is supplied to this fragment.
 */
package com.brasaria.auth.ui.auth;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneNumberFragment_MembersInjector implements MembersInjector<PhoneNumberFragment> {
  private final Provider<AuthViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public PhoneNumberFragment_MembersInjector(
      Provider<AuthViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PhoneNumberFragment> create(
      Provider<AuthViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new PhoneNumberFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(PhoneNumberFragment instance) {
    // Providers are queried afresh on each call. Injecting the same fragment again may replace
    // both fields with different instances.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(PhoneNumberFragment instance,
      AuthViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(PhoneNumberFragment instance, Analytics analytics) {
    // Writes the field unconditionally, so a null argument leaves the fragment without analytics.
    instance.analytics = analytics;
  }
}
