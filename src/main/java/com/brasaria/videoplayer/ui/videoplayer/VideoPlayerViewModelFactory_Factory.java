/*
 * Builds a VideoPlayerViewModelFactory from three Strings and a ShopItemRepository. All three
 * Strings share the type Provider<String>, so they are told apart only by position: the
 * constructor, create and newInstance must keep the order publicVideoId, sectionId, producerName.
 * get() asks every provider again on each call, so each result is a new factory built from current
 * values.
 */
package com.brasaria.videoplayer.ui.videoplayer;

import com.brasaria.grapesgo.data.repositories.ShopItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlayerViewModelFactory_Factory implements Factory<VideoPlayerViewModelFactory> {
  private final Provider<String> publicVideoIdProvider;

  private final Provider<String> sectionIdProvider;

  private final Provider<String> producerNameProvider;

  private final Provider<ShopItemRepository> shopItemRepositoryProvider;

  public VideoPlayerViewModelFactory_Factory(Provider<String> publicVideoIdProvider,
      Provider<String> sectionIdProvider, Provider<String> producerNameProvider,
      Provider<ShopItemRepository> shopItemRepositoryProvider) {
    this.publicVideoIdProvider = publicVideoIdProvider;
    this.sectionIdProvider = sectionIdProvider;
    this.producerNameProvider = producerNameProvider;
    this.shopItemRepositoryProvider = shopItemRepositoryProvider;
  }

  @Override
  public VideoPlayerViewModelFactory get() {
    return newInstance(publicVideoIdProvider.get(), sectionIdProvider.get(), producerNameProvider.get(), shopItemRepositoryProvider.get());
  }

  public static VideoPlayerViewModelFactory_Factory create(
      Provider<String> publicVideoIdProvider, Provider<String> sectionIdProvider,
      Provider<String> producerNameProvider,
      Provider<ShopItemRepository> shopItemRepositoryProvider) {
    return new VideoPlayerViewModelFactory_Factory(publicVideoIdProvider, sectionIdProvider, producerNameProvider, shopItemRepositoryProvider);
  }

  /**
   * Calls the constructor directly with no null checks here. Swapping two String arguments still
   * compiles, so keep the order in line with the VideoPlayerViewModelFactory constructor's
   * parameters.
   */
  public static VideoPlayerViewModelFactory newInstance(String publicVideoId, String sectionId,
      String producerName, ShopItemRepository shopItemRepository) {
    return new VideoPlayerViewModelFactory(publicVideoId, sectionId, producerName, shopItemRepository);
  }
}
