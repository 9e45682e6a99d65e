/*
 * Injects a ViewStoriesFragment with a ViewStoriesViewModelFactory and an Analytics object, each
 * resolved from its provider inside injectMembers() and written by a static setter that a
 * component can also call with values it already holds.
 */
package com.brasaria.stories.ui.viewstories;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewStoriesFragment_MembersInjector implements MembersInjector<ViewStoriesFragment> {
  private final Provider<ViewStoriesViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public ViewStoriesFragment_MembersInjector(
      Provider<ViewStoriesViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ViewStoriesFragment> create(
      Provider<ViewStoriesViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new ViewStoriesFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ViewStoriesFragment instance) {
    // Providers are queried in this order on every injection, so injecting one fragment twice
    // replaces both fields with freshly provided values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(ViewStoriesFragment instance,
      ViewStoriesViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(ViewStoriesFragment instance, Analytics analytics) {
    // Plain assignment with no check; a null Analytics from the provider is stored as is.
    instance.analytics = analytics;
  }
}
