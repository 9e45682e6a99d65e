/*
 * Builds SearchViewModelFactory objects from three Providers: get() asks each provider for its
 * current value, in the order repository, application, analytics, and passes them to newInstance,
 * which calls the constructor. create only wraps the providers without resolving them, so nothing
 * is fetched until get() runs, and newInstance lets callers that already hold the three objects
 * skip the providers.
 */
package com.brasaria.search.ui.search;

import android.app.Application;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.data.repositories.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModelFactory_Factory implements Factory<SearchViewModelFactory> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Analytics> analyticsProvider;

  public SearchViewModelFactory_Factory(Provider<SearchRepository> searchRepositoryProvider,
      Provider<Application> applicationProvider, Provider<Analytics> analyticsProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.applicationProvider = applicationProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SearchViewModelFactory get() {
    // Each call builds a new factory; whether its three arguments are new too depends on the
    // providers.
    return newInstance(searchRepositoryProvider.get(), applicationProvider.get(), analyticsProvider.get());
  }

  public static SearchViewModelFactory_Factory create(
      Provider<SearchRepository> searchRepositoryProvider, Provider<Application> applicationProvider,
      Provider<Analytics> analyticsProvider) {
    return new SearchViewModelFactory_Factory(searchRepositoryProvider, applicationProvider, analyticsProvider);
  }

  public static SearchViewModelFactory newInstance(SearchRepository searchRepository,
      Application application, Analytics analytics) {
    return new SearchViewModelFactory(searchRepository, application, analytics);
  }
}
