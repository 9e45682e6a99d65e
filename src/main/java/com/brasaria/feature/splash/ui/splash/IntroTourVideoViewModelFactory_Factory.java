/*
 * Supplies IntroTourVideoViewModelFactory objects. get draws a user repository and an address
 * repository from its providers and passes them to newInstance, which calls the constructor.
 * create wraps two providers, and newInstance can build a factory directly from repositories that
 * are already resolved.
 */
package com.brasaria.feature.splash.ui.splash;

import com.brasaria.grapesgo.data.repositories.AddressRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroTourVideoViewModelFactory_Factory implements Factory<IntroTourVideoViewModelFactory> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  public IntroTourVideoViewModelFactory_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public IntroTourVideoViewModelFactory get() {
    // The repositories are fetched on every get, user first and address second, matching the
    // constructor's parameter order. Nothing is cached here, so each call constructs a new
    // factory.
    return newInstance(userRepositoryProvider.get(), addressRepositoryProvider.get());
  }

  public static IntroTourVideoViewModelFactory_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider) {
    return new IntroTourVideoViewModelFactory_Factory(userRepositoryProvider, addressRepositoryProvider);
  }

  public static IntroTourVideoViewModelFactory newInstance(UserRepository userRepository,
      AddressRepository addressRepository) {
    return new IntroTourVideoViewModelFactory(userRepository, addressRepository);
  }
}
