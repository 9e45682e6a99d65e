/*
 * Supplies the section id String from VideoPlayerModule; each get() forwards to the static helper,
 * which calls the module and rejects null.
 */
package com.brasaria.videoplayer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoPlayerModule_ProvidesSectionIdFactory implements Factory<String> {
  private final VideoPlayerModule module;

  public VideoPlayerModule_ProvidesSectionIdFactory(VideoPlayerModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providesSectionId(module);
  }

  public static VideoPlayerModule_ProvidesSectionIdFactory create(VideoPlayerModule module) {
    return new VideoPlayerModule_ProvidesSectionIdFactory(module);
  }

  /**
   * The module instance must be non-null and must return a non-null id; a null return throws
   * NullPointerException with the quoted message.
   */
  public static String providesSectionId(VideoPlayerModule instance) {
    return Preconditions.checkNotNull(instance.providesSectionId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
