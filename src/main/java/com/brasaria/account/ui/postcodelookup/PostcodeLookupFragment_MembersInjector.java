package com.brasaria.account.ui.postcodelookup;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a PostcodeLookupFragment with its PostcodeLookupViewModelFactory and Analytics.
 */
public final class PostcodeLookupFragment_MembersInjector implements MembersInjector<PostcodeLookupFragment> {
  private final Provider<PostcodeLookupViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public PostcodeLookupFragment_MembersInjector(Provider<PostcodeLookupViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PostcodeLookupFragment> create(Provider<PostcodeLookupViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new PostcodeLookupFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);}

  @Override
  public void injectMembers(PostcodeLookupFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());}

  public static void injectViewModelFactory(PostcodeLookupFragment instance, PostcodeLookupViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;}

  public static void injectAnalytics(PostcodeLookupFragment instance, Analytics analytics) {
    instance.analytics = analytics;}
}
