/*
 * Builds an AddressViewModelFactory from an Application and an AddressRepository for Dagger. get()
 * resolves both providers and passes the values to newInstance, which only calls the constructor.
 * create() wraps the providers, and newInstance serves callers that already hold the two values.
 */
package com.brasaria.account.ui.addresses;

import android.app.Application;

import com.brasaria.grapesgo.data.repositories.AddressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressViewModelFactory_Factory implements Factory<AddressViewModelFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  public AddressViewModelFactory_Factory(Provider<Application> applicationProvider,
      Provider<AddressRepository> addressRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public AddressViewModelFactory get() {
    // Java evaluates arguments left to right, so the Application provider is queried before the
    // repository provider, and every call builds a new factory.
    return newInstance(applicationProvider.get(), addressRepositoryProvider.get());}

  public static AddressViewModelFactory_Factory create(Provider<Application> applicationProvider,
      Provider<AddressRepository> addressRepositoryProvider) {
    return new AddressViewModelFactory_Factory(applicationProvider, addressRepositoryProvider);}

  public static AddressViewModelFactory newInstance(Application application,
      AddressRepository addressRepository) {
    return new AddressViewModelFactory(application, addressRepository);}
}
