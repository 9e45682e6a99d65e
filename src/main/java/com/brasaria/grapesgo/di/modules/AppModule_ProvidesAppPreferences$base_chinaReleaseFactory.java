/*
 * Supplies AppPreferences through an AppModule object held by this factory rather than a
 * singleton. get resolves a Context and calls providesAppPreferences$base_chinaRelease on that
 * module. A null result is rejected with a NullPointerException.
 */
package com.brasaria.grapesgo.di.modules;

import android.content.Context;

import com.brasaria.grapesgo.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAppPreferences$base_chinaReleaseFactory implements Factory<AppPreferences> {
  /**
   * The module is supplied when the factory is built and reused for every get, so any state it
   * holds is shared across calls.
   */
  private final AppModule module;

  /**
   * Resolved again on every get, so the module receives whatever Context the provider currently
   * returns.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesAppPreferences$base_chinaReleaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    return providesAppPreferences$base_chinaRelease(module, contextProvider.get());
  }

  public static AppModule_ProvidesAppPreferences$base_chinaReleaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesAppPreferences$base_chinaReleaseFactory(module, contextProvider);
  }

  /**
   * Takes the module as a parameter because the provides method is an instance method, unlike the
   * singleton INSTANCE modules.
   */
  public static AppPreferences providesAppPreferences$base_chinaRelease(AppModule instance,
      Context context) {
    // Throws a NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        instance.providesAppPreferences$base_chinaRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
