/*
 * Supplies the Analytics object. It first resolves a MixpanelEventLogger and an
 * IntercomEventLogger from their providers, then passes both to
 * AnalyticsModule.INSTANCE.providesAnalytics. Both loggers are resolved again on every get, and no
 * Analytics instance is kept here.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.analytics.IntercomEventLogger;
import com.brasaria.grapesgo.analytics.MixpanelEventLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesAnalyticsFactory implements Factory<Analytics> {
  private final Provider<MixpanelEventLogger> mixpanelEventLoggerProvider;

  private final Provider<IntercomEventLogger> intercomEventLoggerProvider;

  public AnalyticsModule_ProvidesAnalyticsFactory(
      Provider<MixpanelEventLogger> mixpanelEventLoggerProvider,
      Provider<IntercomEventLogger> intercomEventLoggerProvider) {
    this.mixpanelEventLoggerProvider = mixpanelEventLoggerProvider;
    this.intercomEventLoggerProvider = intercomEventLoggerProvider;
  }

  @Override
  public Analytics get() {
    // Java evaluates arguments left to right, so the Mixpanel logger is resolved before the
    // Intercom one. If either provider throws, providesAnalytics is never reached.
    return providesAnalytics(mixpanelEventLoggerProvider.get(), intercomEventLoggerProvider.get());
  }

  /**
   * Static equivalent of the constructor; each call allocates a new factory around the same two
   * providers.
   */
  public static AnalyticsModule_ProvidesAnalyticsFactory create(
      Provider<MixpanelEventLogger> mixpanelEventLoggerProvider,
      Provider<IntercomEventLogger> intercomEventLoggerProvider) {
    return new AnalyticsModule_ProvidesAnalyticsFactory(mixpanelEventLoggerProvider, intercomEventLoggerProvider);
  }

  /**
   * Lets callers build Analytics from loggers they already hold, without going through providers.
   */
  public static Analytics providesAnalytics(MixpanelEventLogger mixpanelEventLogger,
      IntercomEventLogger intercomEventLogger) {
    // A null result from the module becomes a NullPointerException here instead of a null
    // Analytics reaching injection sites.
    return Preconditions.checkNotNull(
        AnalyticsModule.INSTANCE.providesAnalytics(mixpanelEventLogger, intercomEventLogger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
