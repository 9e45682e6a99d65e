/*
 * Builds an EditAddressViewModelFactory from an address id string, the address and user
 * repositories, and Analytics. get() resolves all four providers and forwards the values, in
 * constructor order, to newInstance. create() only stores the providers, so nothing is resolved
 * until get() runs.
 */
package com.brasaria.account.ui.addresses;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.data.repositories.AddressRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditAddressViewModelFactory_Factory implements Factory<EditAddressViewModelFactory> {
  /**
   * The id comes from a Provider<String>, so each get() uses whatever id the provider yields at
   * that moment, not a value captured when create() ran.
   */
  private final Provider<String> addressIdProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public EditAddressViewModelFactory_Factory(Provider<String> addressIdProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Analytics> analyticsProvider) {
    this.addressIdProvider = addressIdProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public EditAddressViewModelFactory get() {
    // Arguments are evaluated left to right, so the providers are queried in this order: id,
    // address repository, user repository, analytics. If one throws, the later ones are not
    // queried and no factory is built.
    return newInstance(addressIdProvider.get(), addressRepositoryProvider.get(), userRepositoryProvider.get(), analyticsProvider.get());}

  public static EditAddressViewModelFactory_Factory create(Provider<String> addressIdProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Analytics> analyticsProvider) {
    return new EditAddressViewModelFactory_Factory(addressIdProvider, addressRepositoryProvider, userRepositoryProvider, analyticsProvider);}

  public static EditAddressViewModelFactory newInstance(String addressId,
      AddressRepository addressRepository, UserRepository userRepository, Analytics analytics) {
    return new EditAddressViewModelFactory(addressId, addressRepository, userRepository, analytics);}
}
