/*
 * Fills three fields of an EditAddressActivity, viewModelFactory, addressMapper and
 * androidInjector, each from its own Provider supplied at construction. injectMembers calls get()
 * on every provider in turn and routes each value through a public static setter that writes the
 * field directly. Code that already holds the values can therefore inject them without building
 * this class.
 */
package com.brasaria.account;

import com.brasaria.account.ui.addresses.EditAddressViewModelFactory;
import com.brasaria.account.ui.mappers.AddressMapper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class EditAddressActivity_MembersInjector      implements MembersInjector<EditAddressActivity> {
  private final Provider<EditAddressViewModelFactory> viewModelFactoryProvider;

  private final Provider<AddressMapper> addressMapperProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * The three providers are stored as given, and nothing is resolved until injectMembers runs.
   */
  public EditAddressActivity_MembersInjector(
      Provider<EditAddressViewModelFactory> viewModelFactoryProvider,
      Provider<AddressMapper> addressMapperProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.addressMapperProvider = addressMapperProvider;
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<EditAddressActivity> create(
      Provider<EditAddressViewModelFactory> viewModelFactoryProvider,
      Provider<AddressMapper> addressMapperProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new EditAddressActivity_MembersInjector(viewModelFactoryProvider, addressMapperProvider, androidInjectorProvider);
  }

  @Override
  public void injectMembers(EditAddressActivity instance) {
    // Fields are written in this order. If a provider's get() throws, the fields after it stay
    // unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAddressMapper(instance, addressMapperProvider.get());
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectViewModelFactory(
      EditAddressActivity instance, EditAddressViewModelFactory viewModelFactory) {
    // This is a plain field write, so a null factory is stored as it is.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAddressMapper(EditAddressActivity instance,
      AddressMapper addressMapper) {
    instance.addressMapper = addressMapper;
  }

  public static void injectAndroidInjector(
      EditAddressActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
