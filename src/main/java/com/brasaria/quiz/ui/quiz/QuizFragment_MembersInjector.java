/*
 * Fills three fields of a QuizFragment (view model factory, app preferences and analytics) from
 * providers captured at construction. injectMembers asks each provider for a value once per call,
 * in that fixed order, and passes it to a matching static setter that assigns the field directly.
 * The static setters can also be called on their own by a component that already holds the values.
 */
package com.brasaria.quiz.ui.quiz;

import com.brasaria.grapesgo.AppPreferences;
import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuizFragment_MembersInjector implements MembersInjector<QuizFragment> {
  private final Provider<QuizViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  public QuizFragment_MembersInjector(
      Provider<QuizViewModelFactory> viewModelFactoryProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<QuizFragment> create(
      Provider<QuizViewModelFactory> viewModelFactoryProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<Analytics> analyticsProvider) {
    return new QuizFragment_MembersInjector(
        viewModelFactoryProvider, appPreferencesProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(QuizFragment instance) {
    // Each get() runs at injection time, so a fragment injected twice receives whatever the
    // providers yield on each call; if a later provider throws, the fields set before it keep
    // their new values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(QuizFragment instance,
      QuizViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppPreferences(QuizFragment instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectAnalytics(QuizFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
