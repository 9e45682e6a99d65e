/*
 * Injects a FiltersDialogFragment with a PagedViewModelFactory and an Analytics object. It follows
 * the same provider-then-setter path as the other dialog injectors: create or the constructor
 * keeps the providers, injectMembers resolves them, and the static setters write the fields.
 */
package com.brasaria.grapesgo.ui.dialogs;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FiltersDialogFragment_MembersInjector implements MembersInjector<FiltersDialogFragment> {
  private final Provider<PagedViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public FiltersDialogFragment_MembersInjector(
      Provider<PagedViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<FiltersDialogFragment> create(
      Provider<PagedViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new FiltersDialogFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(FiltersDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Callers that already hold a PagedViewModelFactory can use this method alone to set or replace
   * the field without going through a provider.
   */
  public static void injectViewModelFactory(FiltersDialogFragment instance,
      PagedViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(FiltersDialogFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
