/*
 * Sets the viewModelFactory field of an AddressBookFragment from a Dagger Provider, so the
 * fragment receives its AddressViewModelFactory after it has been constructed rather than through
 * a constructor.
 */
package com.brasaria.account.ui.addresses;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressBookFragment_MembersInjector implements MembersInjector<AddressBookFragment> {
  private final Provider<AddressViewModelFactory> viewModelFactoryProvider;

  public AddressBookFragment_MembersInjector(
      Provider<AddressViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddressBookFragment> create(
      Provider<AddressViewModelFactory> viewModelFactoryProvider) {
    return new AddressBookFragment_MembersInjector(viewModelFactoryProvider);}

  @Override
  public void injectMembers(AddressBookFragment instance) {
    // The provider is asked for a value on each call and the value goes to the static setter, so
    // injecting the same fragment twice replaces the field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());}

  public static void injectViewModelFactory(AddressBookFragment instance,
      AddressViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;}
}
