/*
 * Sets the androidInjector field of an AddressBookActivity from a stored Provider each time
 * injectMembers runs. The static injectAndroidInjector lets a caller assign an injector it already
 * holds without creating this class.
 */
package com.brasaria.account;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AddressBookActivity_MembersInjector
    implements MembersInjector<AddressBookActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public AddressBookActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<AddressBookActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new AddressBookActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(AddressBookActivity instance) {
    // get() is called at each injection, so the activity receives whatever instance the provider
    // returns at that moment.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(
      AddressBookActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
