/*
 * Builds CategorySearchResultMapper objects, each given a SearchMatchMapper taken from the
 * injected provider. The provider is asked again on every get() call, so whether the mappers share
 * one SearchMatchMapper depends on how that provider is bound. newInstance skips the provider for
 * callers that already hold the dependency.
 */
package com.brasaria.grapesgo.mappers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategorySearchResultMapper_Factory implements Factory<CategorySearchResultMapper> {
  private final Provider<SearchMatchMapper> searchMatchMapperProvider;

  public CategorySearchResultMapper_Factory(Provider<SearchMatchMapper> searchMatchMapperProvider) {
    this.searchMatchMapperProvider = searchMatchMapperProvider;
  }

  @Override
  public CategorySearchResultMapper get() {
    return new CategorySearchResultMapper(searchMatchMapperProvider.get());
  }

  public static CategorySearchResultMapper_Factory create(
      Provider<SearchMatchMapper> searchMatchMapperProvider) {
    return new CategorySearchResultMapper_Factory(searchMatchMapperProvider);
  }

  /**
   * Proxies {@link CategorySearchResultMapper#CategorySearchResultMapper(SearchMatchMapper)}.
   */
  public static CategorySearchResultMapper newInstance(SearchMatchMapper searchMatchMapper) {
    return new CategorySearchResultMapper(searchMatchMapper);
  }
}
