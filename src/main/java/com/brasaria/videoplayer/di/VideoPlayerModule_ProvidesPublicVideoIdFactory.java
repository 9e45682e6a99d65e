/*
 * Supplies the public video id String from VideoPlayerModule, calling the module again on every
 * get() with no caching, and refuses a null value.
 */
package com.brasaria.videoplayer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoPlayerModule_ProvidesPublicVideoIdFactory implements Factory<String> {
  private final VideoPlayerModule module;

  public VideoPlayerModule_ProvidesPublicVideoIdFactory(VideoPlayerModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providesPublicVideoId(module);
  }

  public static VideoPlayerModule_ProvidesPublicVideoIdFactory create(VideoPlayerModule module) {
    return new VideoPlayerModule_ProvidesPublicVideoIdFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so any String injected through this
   * factory is non-null.
   */
  public static String providesPublicVideoId(VideoPlayerModule instance) {
    return Preconditions.checkNotNull(instance.providesPublicVideoId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
