package com.brasaria.account.ui.rating;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a RatingFragment with its Analytics and RatingViewModelFactory.
 */
public final class RatingFragment_MembersInjector implements MembersInjector<RatingFragment> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<RatingViewModelFactory> viewModelFactoryProvider;

  public RatingFragment_MembersInjector(Provider<Analytics> analyticsProvider,
      Provider<RatingViewModelFactory> viewModelFactoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RatingFragment> create(Provider<Analytics> analyticsProvider,
      Provider<RatingViewModelFactory> viewModelFactoryProvider) {
    return new RatingFragment_MembersInjector(analyticsProvider, viewModelFactoryProvider);}

  @Override
  public void injectMembers(RatingFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());}

  public static void injectAnalytics(RatingFragment instance, Analytics analytics) {
    instance.analytics = analytics;}

  public static void injectViewModelFactory(RatingFragment instance, RatingViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;}
}
