package com.brasaria.account.ui.credits;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a CreditsFragment with its CreditsViewModelFactory and Analytics.
 */
public final class CreditsFragment_MembersInjector implements MembersInjector<CreditsFragment> {
  private final Provider<CreditsViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public CreditsFragment_MembersInjector(Provider<CreditsViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<CreditsFragment> create(Provider<CreditsViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new CreditsFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);}

  @Override
  public void injectMembers(CreditsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());}

  public static void injectViewModelFactory(CreditsFragment instance, CreditsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;}

  public static void injectAnalytics(CreditsFragment instance, Analytics analytics) {
    instance.analytics = analytics;}
}
