/*
 * Assigns a CreditsActivity its androidInjector field. injectMembers pulls one
 * DispatchingAndroidInjector from the stored provider and passes it to the static setter, which
 * writes the field with no checks.
 */
package com.brasaria.account;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CreditsActivity_MembersInjector      implements MembersInjector<CreditsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public CreditsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<CreditsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new CreditsActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(CreditsActivity instance) {
    // A fresh get() on each call means a second injection may assign a different instance,
    // depending on how the provider is scoped.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(
      CreditsActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
