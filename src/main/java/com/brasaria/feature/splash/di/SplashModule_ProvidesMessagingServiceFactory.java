/*
 * Supplies MessagingService by delegating to the SplashModule singleton and rejecting a null
 * result with a NullPointerException. get() does no caching; the component wraps this factory in
 * DoubleCheck for that.
 */
package com.brasaria.feature.splash.di;

import com.brasaria.feature.splash.ui.MessagingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashModule_ProvidesMessagingServiceFactory implements Factory<MessagingService> {
  @Override
  public MessagingService get() {
    return providesMessagingService();
  }

  public static SplashModule_ProvidesMessagingServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MessagingService providesMessagingService() {
    return Preconditions.checkNotNull(SplashModule.INSTANCE.providesMessagingService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder defers creating the shared factory until create() first touches it, and JVM class
   * initialization ensures it is created only once.
   */
  private static final class InstanceHolder {
    private static final SplashModule_ProvidesMessagingServiceFactory INSTANCE = new SplashModule_ProvidesMessagingServiceFactory();
  }
}
