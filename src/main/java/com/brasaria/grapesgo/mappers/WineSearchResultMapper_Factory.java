/*
 * Builds WineSearchResultMapper objects from a SearchMatchMapper and a MediaMapper, each drawn
 * from its own injected provider. Both providers are asked again on every get() call, so a new
 * result mapper is built each time.
 */
package com.brasaria.grapesgo.mappers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WineSearchResultMapper_Factory implements Factory<WineSearchResultMapper> {
  private final Provider<SearchMatchMapper> searchMatchMapperProvider;

  private final Provider<MediaMapper> mediaMapperProvider;

  public WineSearchResultMapper_Factory(
      Provider<SearchMatchMapper> searchMatchMapperProvider,
      Provider<MediaMapper> mediaMapperProvider) {
    this.searchMatchMapperProvider = searchMatchMapperProvider;
    this.mediaMapperProvider = mediaMapperProvider;
  }

  @Override
  public WineSearchResultMapper get() {
    // The search-match provider is asked before the media provider, in the same order as the
    // constructor's parameters. If the first provider throws, the second is never asked.
    return new WineSearchResultMapper(
        searchMatchMapperProvider.get(), mediaMapperProvider.get());
  }

  public static WineSearchResultMapper_Factory create(
      Provider<SearchMatchMapper> searchMatchMapperProvider,
      Provider<MediaMapper> mediaMapperProvider) {
    return new WineSearchResultMapper_Factory(searchMatchMapperProvider, mediaMapperProvider);
  }

  /**
   * Proxies {@link WineSearchResultMapper#WineSearchResultMapper(SearchMatchMapper, MediaMapper)}.
   */
  public static WineSearchResultMapper newInstance(
      SearchMatchMapper searchMatchMapper, MediaMapper mediaMapper) {
    return new WineSearchResultMapper(searchMatchMapper, mediaMapper);
  }
}
