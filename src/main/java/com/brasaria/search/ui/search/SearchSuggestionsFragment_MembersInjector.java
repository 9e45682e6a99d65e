/*
 * Injects a SearchViewModelFactory into a SearchSuggestionsFragment; each injectMembers call takes
 * a value from the held Provider and routes it through the static injectViewModelFactory, the same
 * entry point a component uses when it already has the factory.
 */
package com.brasaria.search.ui.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchSuggestionsFragment_MembersInjector implements MembersInjector<SearchSuggestionsFragment> {
  private final Provider<SearchViewModelFactory> viewModelFactoryProvider;

  public SearchSuggestionsFragment_MembersInjector(
      Provider<SearchViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchSuggestionsFragment> create(
      Provider<SearchViewModelFactory> viewModelFactoryProvider) {
    return new SearchSuggestionsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchSuggestionsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      SearchSuggestionsFragment instance, SearchViewModelFactory viewModelFactory) {
    // Direct write into the fragment's field, which therefore has at least package access;
    // repeated calls overwrite it.
    instance.viewModelFactory = viewModelFactory;
  }
}
