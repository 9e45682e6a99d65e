/*
 * Supplies the producer-name String from VideoPlayerModule on each get() call, delegating to the
 * module's method and rejecting a null result.
 */
package com.brasaria.videoplayer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoPlayerModule_ProvidesProducerNameFactory implements Factory<String> {
  private final VideoPlayerModule module;

  public VideoPlayerModule_ProvidesProducerNameFactory(VideoPlayerModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providesProducerName(module);
  }

  public static VideoPlayerModule_ProvidesProducerNameFactory create(VideoPlayerModule module) {
    return new VideoPlayerModule_ProvidesProducerNameFactory(module);
  }

  /**
   * Static, so the module method can be called without a factory instance. A null from the module
   * throws NullPointerException with the quoted message instead of being injected.
   */
  public static String providesProducerName(VideoPlayerModule instance) {
    return Preconditions.checkNotNull(instance.providesProducerName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
