/*
 * Exposes the Application held by an AppModule object. get calls the module's
 * providesApplication$base_chinaRelease, which takes no arguments. A null result fails with a
 * NullPointerException.
 */
package com.brasaria.grapesgo.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplication$base_chinaReleaseFactory implements Factory<Application> {
  /**
   * This is the factory's only input; it has no providers, so the result depends entirely on the
   * module's own state.
   */
  private final AppModule module;

  public AppModule_ProvidesApplication$base_chinaReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return providesApplication$base_chinaRelease(module);
  }

  /**
   * Returns a new factory around the given module; there is no shared instance because each
   * factory is tied to one module.
   */
  public static AppModule_ProvidesApplication$base_chinaReleaseFactory create(AppModule module) {
    return new AppModule_ProvidesApplication$base_chinaReleaseFactory(module);
  }

  public static Application providesApplication$base_chinaRelease(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesApplication$base_chinaRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
