package com.brasaria.account.ui.rating;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a RatingIntroFragment with its Analytics and RatingViewModelFactory.
 */
public final class RatingIntroFragment_MembersInjector implements MembersInjector<RatingIntroFragment> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<RatingViewModelFactory> viewModelFactoryProvider;

  public RatingIntroFragment_MembersInjector(Provider<Analytics> analyticsProvider,
      Provider<RatingViewModelFactory> viewModelFactoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RatingIntroFragment> create(Provider<Analytics> analyticsProvider,
      Provider<RatingViewModelFactory> viewModelFactoryProvider) {
    return new RatingIntroFragment_MembersInjector(analyticsProvider, viewModelFactoryProvider);}

  @Override
  public void injectMembers(RatingIntroFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());}

  public static void injectAnalytics(RatingIntroFragment instance, Analytics analytics) {
    instance.analytics = analytics;}

  public static void injectViewModelFactory(RatingIntroFragment instance, RatingViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;}
}
