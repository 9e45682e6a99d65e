/*
 * Exposes a Context from an AppModule object. get calls the module's
 * providesContext$base_chinaRelease, which takes no arguments, and rejects a null result with a
 * NullPointerException.
 */
package com.brasaria.grapesgo.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesContext$base_chinaReleaseFactory implements Factory<Context> {
  /**
   * This is the only input, and there are no providers, so the returned Context is whatever this
   * module produces on each call.
   */
  private final AppModule module;

  public AppModule_ProvidesContext$base_chinaReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext$base_chinaRelease(module);
  }

  public static AppModule_ProvidesContext$base_chinaReleaseFactory create(AppModule module) {
    return new AppModule_ProvidesContext$base_chinaReleaseFactory(module);
  }

  public static Context providesContext$base_chinaRelease(AppModule instance) {
    // Turns a null Context from the module into an immediate NullPointerException.
    return Preconditions.checkNotNull(
        instance.providesContext$base_chinaRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
