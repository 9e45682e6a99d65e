/*
 * Produces AuthViewModelFactory objects from four providers. The constructor and create only store
 * the providers, so nothing is fetched until get runs. get then queries the user repository,
 * address repository, analytics and Application providers in that order and passes the values to
 * newInstance, which calls the constructor.
 */
package com.brasaria.auth.ui.auth;

import android.app.Application;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.data.repositories.AddressRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModelFactory_Factory implements Factory<AuthViewModelFactory> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Application> applicationProvider;

  public AuthViewModelFactory_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<Analytics> analyticsProvider, Provider<Application> applicationProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AuthViewModelFactory get() {
    // Every call queries all four providers again. The argument order follows the constructor:
    // user repository, address repository, analytics, app. Because the four types differ, swapping
    // two arguments fails to compile rather than passing a wrong value.
    return newInstance(userRepositoryProvider.get(), addressRepositoryProvider.get(), analyticsProvider.get(), applicationProvider.get());
  }

  public static AuthViewModelFactory_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<Analytics> analyticsProvider, Provider<Application> applicationProvider) {
    return new AuthViewModelFactory_Factory(userRepositoryProvider, addressRepositoryProvider, analyticsProvider, applicationProvider);
  }

  /**
   * Lets code that already holds the four dependencies build the factory without any providers. No
   * argument is checked for null here.
   */
  public static AuthViewModelFactory newInstance(UserRepository userRepository,
      AddressRepository addressRepository, Analytics analytics, Application app) {
    return new AuthViewModelFactory(userRepository, addressRepository, analytics, app);
  }
}
