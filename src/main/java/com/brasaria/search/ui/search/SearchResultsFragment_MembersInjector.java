/*
 * Fills the viewModelFactory field of a SearchResultsFragment: injectMembers pulls one factory
 * from the stored Provider per call and passes it to the static setter, which callers can also use
 * with a factory they already hold.
 */
package com.brasaria.search.ui.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultsFragment_MembersInjector implements MembersInjector<SearchResultsFragment> {
  private final Provider<SearchViewModelFactory> viewModelFactoryProvider;

  public SearchResultsFragment_MembersInjector(
      Provider<SearchViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchResultsFragment> create(
      Provider<SearchViewModelFactory> viewModelFactoryProvider) {
    return new SearchResultsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchResultsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      SearchResultsFragment instance, SearchViewModelFactory viewModelFactory) {
    // Plain field write, so the field cannot be private in the fragment; a second injection
    // replaces the earlier factory.
    instance.viewModelFactory = viewModelFactory;
  }
}
