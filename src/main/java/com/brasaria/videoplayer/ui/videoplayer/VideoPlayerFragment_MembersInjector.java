/*
 * Fills the three injected fields of a VideoPlayerFragment: its view-model factory, its
 * SimpleDateFormat and its Analytics. injectMembers pulls one value from each Provider, in that
 * order, and assigns them through the static inject methods, which can also be called on their
 * own. A fresh get() happens on every injection, so whether two fragments share an instance
 * depends on how the providers are scoped.
 */
package com.brasaria.videoplayer.ui.videoplayer;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

public final class VideoPlayerFragment_MembersInjector implements MembersInjector<VideoPlayerFragment> {
  private final Provider<VideoPlayerViewModelFactory> viewModelFactoryProvider;

  private final Provider<SimpleDateFormat> sdfProvider;

  private final Provider<Analytics> analyticsProvider;

  public VideoPlayerFragment_MembersInjector(
      Provider<VideoPlayerViewModelFactory> viewModelFactoryProvider,
      Provider<SimpleDateFormat> sdfProvider, Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sdfProvider = sdfProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<VideoPlayerFragment> create(
      Provider<VideoPlayerViewModelFactory> viewModelFactoryProvider,
      Provider<SimpleDateFormat> sdfProvider, Provider<Analytics> analyticsProvider) {
    return new VideoPlayerFragment_MembersInjector(viewModelFactoryProvider, sdfProvider, analyticsProvider);
  }

  /**
   * Writes the fields directly, so they must stay non-private in the fragment; run this before the
   * fragment reads any of them.
   */
  @Override
  public void injectMembers(VideoPlayerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSdf(instance, sdfProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(VideoPlayerFragment instance,
      VideoPlayerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSdf(VideoPlayerFragment instance, SimpleDateFormat sdf) {
    instance.sdf = sdf;
  }

  public static void injectAnalytics(VideoPlayerFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
