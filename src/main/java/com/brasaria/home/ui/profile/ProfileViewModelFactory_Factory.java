/*
 * Supplies ProfileViewModelFactory objects to Dagger by combining a UserRepository and a
 * ShopItemRepository. The constructor stores the two providers, and get() asks each for a value
 * and passes both to newInstance. newInstance is a static wrapper around the constructor that
 * callers can also use with instances they already hold.
 */
package com.brasaria.home.ui.profile;

import com.brasaria.grapesgo.data.repositories.ShopItemRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModelFactory_Factory implements Factory<ProfileViewModelFactory> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ShopItemRepository> shopItemRepositoryProvider;

  public ProfileViewModelFactory_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<ShopItemRepository> shopItemRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.shopItemRepositoryProvider = shopItemRepositoryProvider;
  }

  @Override
  public ProfileViewModelFactory get() {
    // The user repository is fetched first and the shop item repository second, matching the
    // constructor's parameter order.
    return newInstance(userRepositoryProvider.get(), shopItemRepositoryProvider.get());
  }

  public static ProfileViewModelFactory_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ShopItemRepository> shopItemRepositoryProvider) {
    return new ProfileViewModelFactory_Factory(userRepositoryProvider, shopItemRepositoryProvider);
  }

  public static ProfileViewModelFactory newInstance(UserRepository userRepository,
      ShopItemRepository shopItemRepository) {
    return new ProfileViewModelFactory(userRepository, shopItemRepository);
  }
}
