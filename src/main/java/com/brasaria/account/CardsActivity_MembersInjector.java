/*
 * Fills the two injected fields of a CardsActivity, androidInjector and addressMapper, from Dagger
 * providers kept since construction. injectMembers fetches one value from each provider and hands
 * it to the matching static setter, which writes the field directly. The setters can also be
 * called on their own with ready values.
 */
package com.brasaria.account;

import com.brasaria.account.ui.mappers.AddressMapper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CardsActivity_MembersInjector implements MembersInjector<CardsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AddressMapper> addressMapperProvider;

  public CardsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AddressMapper> addressMapperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.addressMapperProvider = addressMapperProvider;
  }

  public static MembersInjector<CardsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AddressMapper> addressMapperProvider) {
    return new CardsActivity_MembersInjector(androidInjectorProvider, addressMapperProvider);
  }

  @Override
  public void injectMembers(CardsActivity instance) {
    // The injector is set before the mapper. Both get() calls run here, at injection time, not
    // when this object is built.
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAddressMapper(instance, addressMapperProvider.get());
  }

  public static void injectAndroidInjector(
      CardsActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectAddressMapper(CardsActivity instance, AddressMapper addressMapper) {
    instance.addressMapper = addressMapper;
  }
}
