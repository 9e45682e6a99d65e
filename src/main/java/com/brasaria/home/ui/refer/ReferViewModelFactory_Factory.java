/*
 * Supplies ReferViewModelFactory objects to Dagger, built from a LannorixApi and a UserRepository.
 * The constructor keeps both providers, and get() fetches one value from each and calls the static
 * newInstance, which passes them to the factory's constructor.
 */
package com.brasaria.home.ui.refer;

import com.brasaria.grapesgo.data.repositories.UserRepository;
import com.brasaria.grapesgo.network.LannorixApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferViewModelFactory_Factory implements Factory<ReferViewModelFactory> {
  private final Provider<LannorixApi> lannorixApiProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ReferViewModelFactory_Factory(Provider<LannorixApi> lannorixApiProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.lannorixApiProvider = lannorixApiProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ReferViewModelFactory get() {
    // The API comes first and the user repository second, the order in which the
    // ReferViewModelFactory constructor takes them.
    return newInstance(lannorixApiProvider.get(), userRepositoryProvider.get());
  }

  public static ReferViewModelFactory_Factory create(Provider<LannorixApi> lannorixApiProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ReferViewModelFactory_Factory(lannorixApiProvider, userRepositoryProvider);
  }

  public static ReferViewModelFactory newInstance(LannorixApi lannorixApi,
      UserRepository userRepository) {
    return new ReferViewModelFactory(lannorixApi, userRepository);
  }
}
