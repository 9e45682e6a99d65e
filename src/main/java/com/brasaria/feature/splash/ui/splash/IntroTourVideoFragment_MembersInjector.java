/*
 * Fills a fragment's three injected fields from providers: a caller builds the injector once
 * through create, then each injectMembers call pulls one value from each provider and hands it to
 * a static setter that writes the field directly. The static setters also let other code assign
 * one field with an existing value, without going through the providers.
 */
package com.brasaria.feature.splash.ui.splash;

import com.brasaria.grapesgo.AppPreferences;
import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroTourVideoFragment_MembersInjector implements MembersInjector<IntroTourVideoFragment> {
  private final Provider<IntroTourVideoViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public IntroTourVideoFragment_MembersInjector(
      Provider<IntroTourVideoViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<IntroTourVideoFragment> create(
      Provider<IntroTourVideoViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new IntroTourVideoFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider, appPreferencesProvider);
  }

  @Override
  public void injectMembers(IntroTourVideoFragment instance) {
    // Fields are set in a fixed order: factory, then analytics, then preferences. Each provider's
    // get is called once per injection, so whether the fragment shares an instance with others
    // depends on how that provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  public static void injectViewModelFactory(IntroTourVideoFragment instance,
      IntroTourVideoViewModelFactory viewModelFactory) {
    // This is a plain field write, so the fragment's viewModelFactory, analytics and
    // appPreferences fields cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(IntroTourVideoFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAppPreferences(IntroTourVideoFragment instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
