/*
 * Completes a VideoPlayerActivity by setting its view-model factory and its
 * DispatchingAndroidInjector<Object>. injectMembers() resolves the two providers in sequence, and
 * the static setters, which a component may call directly with ready values, write the fields.
 */
package com.brasaria.videoplayer;

import com.brasaria.videoplayer.ui.videoplayer.VideoPlayerViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class VideoPlayerActivity_MembersInjector implements MembersInjector<VideoPlayerActivity> {
  private final Provider<VideoPlayerViewModelFactory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public VideoPlayerActivity_MembersInjector(
      Provider<VideoPlayerViewModelFactory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<VideoPlayerActivity> create(
      Provider<VideoPlayerViewModelFactory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new VideoPlayerActivity_MembersInjector(viewModelFactoryProvider, androidInjectorProvider);
  }

  @Override
  public void injectMembers(VideoPlayerActivity instance) {
    // The view-model factory is assigned first; a failure in the injector provider leaves only
    // that field set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectViewModelFactory(VideoPlayerActivity instance,
      VideoPlayerViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAndroidInjector(VideoPlayerActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // Stores the injector reference directly; the activity keeps whatever instance it is given,
    // and a later injection overwrites it.
    instance.androidInjector = androidInjector;
  }
}
