/*
 * Supplies an Intercom instance for dependency injection by reading an Application and a boolean
 * test-environment flag from two providers and handing both to UtilModule.providesIntercom. Each
 * get() call reads both providers again and calls the module method again, so nothing is cached
 * here.
 */
package com.brasaria.grapesgo.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.intercom.android.sdk.Intercom;

import javax.inject.Provider;

public final class UtilModule_ProvidesIntercomFactory implements Factory<Intercom> {
  private final Provider<Application> applicationProvider;

  private final Provider<Boolean> testEnvProvider;

  public UtilModule_ProvidesIntercomFactory(
      Provider<Application> applicationProvider, Provider<Boolean> testEnvProvider) {
    this.applicationProvider = applicationProvider;
    this.testEnvProvider = testEnvProvider;
  }

  @Override
  public Intercom get() {
    // The Boolean from testEnvProvider is unboxed to a boolean here, so a null flag throws
    // NullPointerException before the module method runs.
    return providesIntercom(applicationProvider.get(), testEnvProvider.get());
  }

  public static UtilModule_ProvidesIntercomFactory create(
      Provider<Application> applicationProvider, Provider<Boolean> testEnvProvider) {
    return new UtilModule_ProvidesIntercomFactory(applicationProvider, testEnvProvider);
  }

  /**
   * Proxies {@link UtilModule#providesIntercom(Application, boolean)}.
   */
  public static Intercom providesIntercom(Application application, boolean testEnv) {
    // A null result from the module method throws a NullPointerException carrying this message
    // instead of being passed on to the injection site.
    return Preconditions.checkNotNull(
        UtilModule.providesIntercom(application, testEnv),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
