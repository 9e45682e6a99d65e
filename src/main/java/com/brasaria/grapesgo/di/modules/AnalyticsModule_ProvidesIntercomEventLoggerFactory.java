/*
 * Wraps an Intercom instance in an IntercomEventLogger. get resolves Intercom from its provider
 * and passes it to AnalyticsModule.INSTANCE.providesIntercomEventLogger. The result is checked for
 * null before it is returned.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.analytics.IntercomEventLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.intercom.android.sdk.Intercom;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesIntercomEventLoggerFactory implements Factory<IntercomEventLogger> {
  private final Provider<Intercom> intercomProvider;

  public AnalyticsModule_ProvidesIntercomEventLoggerFactory(Provider<Intercom> intercomProvider) {
    this.intercomProvider = intercomProvider;
  }

  @Override
  public IntercomEventLogger get() {
    // Intercom is fetched from the provider on every call. This factory keeps no reference to it
    // or to the logger it returns.
    return providesIntercomEventLogger(intercomProvider.get());
  }

  public static AnalyticsModule_ProvidesIntercomEventLoggerFactory create(
      Provider<Intercom> intercomProvider) {
    return new AnalyticsModule_ProvidesIntercomEventLoggerFactory(intercomProvider);
  }

  public static IntercomEventLogger providesIntercomEventLogger(Intercom intercom) {
    // Throws a NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        AnalyticsModule.INSTANCE.providesIntercomEventLogger(intercom), "Cannot return null from a non-@Nullable @Provides method");
  }
}
