/*
 * Supplies the test-environment flag by resolving the Application and asking
 * UtilModuleInternal.INSTANCE.providesIsTestEnv. The flag is not cached, so each get call
 * evaluates it again.
 */
package com.brasaria.grapesgo.di.internal;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UtilModuleInternal_ProvidesIsTestEnvFactory implements Factory<Boolean> {
  private final Provider<Application> applicationProvider;

  public UtilModuleInternal_ProvidesIsTestEnvFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Boolean get() {
    return providesIsTestEnv(applicationProvider.get());
  }

  public static UtilModuleInternal_ProvidesIsTestEnvFactory create(
      Provider<Application> applicationProvider) {
    return new UtilModuleInternal_ProvidesIsTestEnvFactory(applicationProvider);
  }

  /**
   * Returns a primitive boolean, so it needs no null check. get autoboxes the result into the
   * Boolean that Factory<Boolean> requires.
   */
  public static boolean providesIsTestEnv(Application application) {
    return UtilModuleInternal.INSTANCE.providesIsTestEnv(application);
  }
}
