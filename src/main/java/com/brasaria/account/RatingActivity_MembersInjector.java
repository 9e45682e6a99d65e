/*
 * Injects a RatingActivity's androidInjector field. injectMembers resolves the stored provider
 * once per call and hands the assignment to the static injectAndroidInjector, which overwrites
 * whatever the field held before.
 */
package com.brasaria.account;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class RatingActivity_MembersInjector      implements MembersInjector<RatingActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public RatingActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    // Only the provider is kept here, and its get() call waits until injectMembers runs.
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<RatingActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new RatingActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(RatingActivity instance) {
    // A second injection replaces the value set by the first.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(
      RatingActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
