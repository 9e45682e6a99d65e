/*
 * Assembles a SearchMapper from three result mappers, one each for wines, producers and
 * categories, each drawn from its own provider. get() asks every provider again on each call and
 * builds a new SearchMapper, so any sharing of the inner mappers comes from how those providers
 * are bound. newInstance builds the same object from mappers the caller already holds. The three
 * constructor arguments keep this fixed order: wine, producer, category.
 */
package com.brasaria.grapesgo.mappers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchMapper_Factory implements Factory<SearchMapper> {
  private final Provider<WineSearchResultMapper> wineSearchResultMapperProvider;

  private final Provider<ProducerSearchResultMapper> producerSearchResultMapperProvider;

  private final Provider<CategorySearchResultMapper> categorySearchResultMapperProvider;

  public SearchMapper_Factory(
      Provider<WineSearchResultMapper> wineSearchResultMapperProvider,
      Provider<ProducerSearchResultMapper> producerSearchResultMapperProvider,
      Provider<CategorySearchResultMapper> categorySearchResultMapperProvider) {
    this.wineSearchResultMapperProvider = wineSearchResultMapperProvider;
    this.producerSearchResultMapperProvider = producerSearchResultMapperProvider;
    this.categorySearchResultMapperProvider = categorySearchResultMapperProvider;
  }

  @Override
  public SearchMapper get() {
    // Java evaluates arguments left to right, so the wine provider is asked first, then the
    // producer provider, then the category provider. If one provider throws, the providers after
    // it are never asked and no SearchMapper is built.
    return new SearchMapper(
        wineSearchResultMapperProvider.get(),
        producerSearchResultMapperProvider.get(),
        categorySearchResultMapperProvider.get());
  }

  public static SearchMapper_Factory create(
      Provider<WineSearchResultMapper> wineSearchResultMapperProvider,
      Provider<ProducerSearchResultMapper> producerSearchResultMapperProvider,
      Provider<CategorySearchResultMapper> categorySearchResultMapperProvider) {
    return new SearchMapper_Factory(
        wineSearchResultMapperProvider,
        producerSearchResultMapperProvider,
        categorySearchResultMapperProvider);
  }

  /**
   * Proxies {@link SearchMapper#SearchMapper(WineSearchResultMapper, ProducerSearchResultMapper,
   * CategorySearchResultMapper)}.
   */
  public static SearchMapper newInstance(
      WineSearchResultMapper wineSearchResultMapper,
      ProducerSearchResultMapper producerSearchResultMapper,
      CategorySearchResultMapper categorySearchResultMapper) {
    // Bypasses the providers, so the caller must pass the three mappers in the same wine,
    // producer, category order that the constructor expects.
    return new SearchMapper(
        wineSearchResultMapper, producerSearchResultMapper, categorySearchResultMapper);
  }
}
