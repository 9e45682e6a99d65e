/*
 * Dagger factory that creates GrapesDatabase from the Application through RoomModule. The DAO
 * factories in this package take GrapesDatabase as their only input.
 */
package com.brasaria.grapesgo.di.modules;

import android.app.Application;

import com.brasaria.grapesgo.data.db.GrapesDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesDatabase$base_chinaReleaseFactory implements Factory<GrapesDatabase> {
  private final Provider<Application> applicationProvider;

  public RoomModule_ProvidesDatabase$base_chinaReleaseFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GrapesDatabase get() {
    // Nothing is cached here, because each get() calls the module again. Any sharing of one
    // database must therefore come from the component's scoping or from the module itself.
    return providesDatabase$base_chinaRelease(applicationProvider.get());
  }

  public static RoomModule_ProvidesDatabase$base_chinaReleaseFactory create(
      Provider<Application> applicationProvider) {
    return new RoomModule_ProvidesDatabase$base_chinaReleaseFactory(applicationProvider);
  }

  public static GrapesDatabase providesDatabase$base_chinaRelease(Application application) {
    // Throws NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(
        RoomModule.INSTANCE.providesDatabase$base_chinaRelease(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
