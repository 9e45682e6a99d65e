package com.brasaria.category.ui.category;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProducerFragment_MembersInjector implements MembersInjector<ProducerFragment> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<PagedViewModelFactory> viewModelFactoryProvider;

  public ProducerFragment_MembersInjector(Provider<Analytics> analyticsProvider,
      Provider<PagedViewModelFactory> viewModelFactoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProducerFragment> create(Provider<Analytics> analyticsProvider,
      Provider<PagedViewModelFactory> viewModelFactoryProvider) {
    return new ProducerFragment_MembersInjector(analyticsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProducerFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ProducerFragment instance,
      PagedViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(ProducerFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
