/*
 * Builds ProducerSearchResultMapper objects around a SearchMatchMapper drawn from the injected
 * provider. That provider is asked again on every get() call, so mappers share a SearchMatchMapper
 * only if the provider itself returns one object. newInstance takes the dependency directly for
 * callers that already have it.
 */
package com.brasaria.grapesgo.mappers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProducerSearchResultMapper_Factory implements Factory<ProducerSearchResultMapper> {
  private final Provider<SearchMatchMapper> searchMatchMapperProvider;

  public ProducerSearchResultMapper_Factory(Provider<SearchMatchMapper> searchMatchMapperProvider) {
    this.searchMatchMapperProvider = searchMatchMapperProvider;
  }

  @Override
  public ProducerSearchResultMapper get() {
    return new ProducerSearchResultMapper(searchMatchMapperProvider.get());
  }

  public static ProducerSearchResultMapper_Factory create(
      Provider<SearchMatchMapper> searchMatchMapperProvider) {
    return new ProducerSearchResultMapper_Factory(searchMatchMapperProvider);
  }

  /**
   * Proxies {@link ProducerSearchResultMapper#ProducerSearchResultMapper(SearchMatchMapper)}.
   */
  public static ProducerSearchResultMapper newInstance(SearchMatchMapper searchMatchMapper) {
    return new ProducerSearchResultMapper(searchMatchMapper);
  }
}
