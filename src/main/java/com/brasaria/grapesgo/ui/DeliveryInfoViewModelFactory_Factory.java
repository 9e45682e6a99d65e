/*
 * Supplies DeliveryInfoViewModelFactory objects to Dagger from three repository providers. The
 * constructor and create only store the providers, and nothing is resolved until get. get asks
 * each provider for its repository and hands the three to newInstance, the one place that calls
 * the constructor. Callers that already hold the repositories can call newInstance directly and
 * skip the providers.
 */
package com.brasaria.grapesgo.ui;

import com.brasaria.grapesgo.data.repositories.AddressRepository;
import com.brasaria.grapesgo.data.repositories.DeliveryTimesRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveryInfoViewModelFactory_Factory implements Factory<DeliveryInfoViewModelFactory> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<DeliveryTimesRepository> deliveryTimesRepositoryProvider;

  public DeliveryInfoViewModelFactory_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<DeliveryTimesRepository> deliveryTimesRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.deliveryTimesRepositoryProvider = deliveryTimesRepositoryProvider;
  }

  @Override
  public DeliveryInfoViewModelFactory get() {
    return newInstance(userRepositoryProvider.get(), addressRepositoryProvider.get(), deliveryTimesRepositoryProvider.get());
  }

  public static DeliveryInfoViewModelFactory_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<DeliveryTimesRepository> deliveryTimesRepositoryProvider) {
    return new DeliveryInfoViewModelFactory_Factory(userRepositoryProvider, addressRepositoryProvider, deliveryTimesRepositoryProvider);
  }

  public static DeliveryInfoViewModelFactory newInstance(UserRepository userRepository,
      AddressRepository addressRepository, DeliveryTimesRepository deliveryTimesRepository) {
    return new DeliveryInfoViewModelFactory(userRepository, addressRepository, deliveryTimesRepository);
  }
}
