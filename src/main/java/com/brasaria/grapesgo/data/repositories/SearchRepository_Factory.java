/*
 * Builds SearchRepository instances from a GrapesPublicApi provider and a SearchMapper provider.
 * get() resolves both at call time and passes them to newInstance(), which calls the repository
 * constructor.
 */
package com.brasaria.grapesgo.data.repositories;

import com.brasaria.grapesgo.mappers.SearchMapper;
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRepository_Factory implements Factory<SearchRepository> {
  private final Provider<GrapesPublicApi> publicApiProvider;

  private final Provider<SearchMapper> searchMapperProvider;

  public SearchRepository_Factory(Provider<GrapesPublicApi> publicApiProvider,
      Provider<SearchMapper> searchMapperProvider) {
    this.publicApiProvider = publicApiProvider;
    this.searchMapperProvider = searchMapperProvider;
  }

  /**
   * Every call produces a separate SearchRepository. Any sharing of the Api or the mapper comes
   * from how the providers were supplied to create() or to the constructor.
   */
  @Override
  public SearchRepository get() {
    return newInstance(publicApiProvider.get(), searchMapperProvider.get());
  }

  public static SearchRepository_Factory create(Provider<GrapesPublicApi> publicApiProvider,
      Provider<SearchMapper> searchMapperProvider) {
    return new SearchRepository_Factory(publicApiProvider, searchMapperProvider);
  }

  public static SearchRepository newInstance(GrapesPublicApi publicApi, SearchMapper searchMapper) {
    return new SearchRepository(publicApi, searchMapper);
  }
}
