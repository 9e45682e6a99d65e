/*
 * Supplies a PostcodeLookupActivity with its androidInjector. The provider passed to the
 * constructor or to create() is kept, and each injectMembers call fetches one
 * DispatchingAndroidInjector from it and stores it through the static setter.
 */
package com.brasaria.account;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PostcodeLookupActivity_MembersInjector      implements MembersInjector<PostcodeLookupActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public PostcodeLookupActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<PostcodeLookupActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new PostcodeLookupActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(PostcodeLookupActivity instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(
      PostcodeLookupActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
    // The field is written directly with no null check, so a null injector is stored as given.
    instance.androidInjector = androidInjector;
  }
}
