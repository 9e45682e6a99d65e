package com.brasaria.category.ui.category;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryFragment_MembersInjector implements MembersInjector<CategoryFragment> {
  private final Provider<PagedViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public CategoryFragment_MembersInjector(Provider<PagedViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<CategoryFragment> create(Provider<PagedViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new CategoryFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(CategoryFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(CategoryFragment instance,
      PagedViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(CategoryFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
