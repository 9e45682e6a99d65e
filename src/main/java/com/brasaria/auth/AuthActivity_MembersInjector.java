/*
 * Sets the androidInjector field of an AuthActivity from a provider stored at construction. create
 * is only a static shortcut for the constructor.
 */
package com.brasaria.auth;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public AuthActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<AuthActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new AuthActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    // The provider is asked again on every call. Injecting the same activity twice may therefore
    // store a different injector, depending on how it is bound.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(AuthActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // This is a plain field write with no null check. It compiles only because the field is not
    // private and both classes share a package.
    instance.androidInjector = androidInjector;
  }
}
