/*
 * Sets two fields on a PlayerViewFragment: a ViewStoriesViewModelFactory and an Analytics object.
 * injectMembers() resolves both providers once per call and hands the values to the static
 * setters, which assign the fields directly.
 */
package com.brasaria.stories.ui.viewstories;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerViewFragment_MembersInjector implements MembersInjector<PlayerViewFragment> {
  private final Provider<ViewStoriesViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public PlayerViewFragment_MembersInjector(
      Provider<ViewStoriesViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PlayerViewFragment> create(
      Provider<ViewStoriesViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new PlayerViewFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(PlayerViewFragment instance) {
    // The factory is set before analytics; if the analytics provider throws, the fragment is left
    // with only the factory assigned.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(PlayerViewFragment instance,
      ViewStoriesViewModelFactory viewModelFactory) {
    // Field assignment only, so the field must be visible from this package, and a null value
    // passes straight through.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(PlayerViewFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
