/*
 * Builds the MixpanelEventLogger from the Application and a test-environment flag. On each get,
 * both are resolved from providers and passed to AnalyticsModule.INSTANCE.providesMixpanel.
 */
package com.brasaria.grapesgo.di.modules;

import android.app.Application;

import com.brasaria.grapesgo.analytics.MixpanelEventLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesMixpanelFactory implements Factory<MixpanelEventLogger> {
  private final Provider<Application> applicationProvider;

  /**
   * Supplies a boxed Boolean that get unboxes when it calls providesMixpanel. If this provider
   * returned null, the unboxing would throw a NullPointerException.
   */
  private final Provider<Boolean> testEnvProvider;

  public AnalyticsModule_ProvidesMixpanelFactory(Provider<Application> applicationProvider,
      Provider<Boolean> testEnvProvider) {
    this.applicationProvider = applicationProvider;
    this.testEnvProvider = testEnvProvider;
  }

  @Override
  public MixpanelEventLogger get() {
    // The Application is resolved before the flag. If resolving the Application throws, the flag
    // provider is never called.
    return providesMixpanel(applicationProvider.get(), testEnvProvider.get());
  }

  public static AnalyticsModule_ProvidesMixpanelFactory create(
      Provider<Application> applicationProvider, Provider<Boolean> testEnvProvider) {
    return new AnalyticsModule_ProvidesMixpanelFactory(applicationProvider, testEnvProvider);
  }

  public static MixpanelEventLogger providesMixpanel(Application application, boolean testEnv) {
    // The module's result is returned as is, with no null check around it.
    return AnalyticsModule.INSTANCE.providesMixpanel(application, testEnv);
  }
}
