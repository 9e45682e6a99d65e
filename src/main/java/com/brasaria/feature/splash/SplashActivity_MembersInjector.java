/*
 * Sets a SplashActivity's two injected fields, the messaging service and the Android injector,
 * from providers held since construction. injectMembers takes one value from each provider per
 * call, messaging service first, and hands each to a static setter that writes directly into the
 * activity's field.
 */
package com.brasaria.feature.splash;

import com.brasaria.feature.splash.ui.MessagingService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public SplashActivity_MembersInjector(Provider<MessagingService> messagingServiceProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.messagingServiceProvider = messagingServiceProvider;
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<MessagingService> messagingServiceProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new SplashActivity_MembersInjector(messagingServiceProvider, androidInjectorProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Each call asks the providers again, so whether activities share an instance depends on the
    // provider passed in.
    injectMessagingService(instance, messagingServiceProvider.get());
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  /**
   * The static setters let a component inject values it already holds without wrapping them in a
   * provider.
   */
  public static void injectMessagingService(SplashActivity instance,
      MessagingService messagingService) {
    instance.messagingService = messagingService;
  }

  public static void injectAndroidInjector(SplashActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
