/*
 * Builds ActiveInfoViewModelFactory objects from five repository providers. The providers are
 * stored when the factory is built, through the constructor or create. Each get call pulls one
 * value from every provider, in a fixed order, and hands them to newInstance, which calls the view
 * model factory's constructor. Nothing is cached here, so whether repositories are shared between
 * results depends only on how the passed providers are scoped.
 */
package com.brasaria.grapesgo.di;

import com.brasaria.grapesgo.data.repositories.AddressRepository;
import com.brasaria.grapesgo.data.repositories.DeliveryTimesRepository;
import com.brasaria.grapesgo.data.repositories.OrderRepository;
import com.brasaria.grapesgo.data.repositories.ShopItemRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveInfoViewModelFactory_Factory implements Factory<ActiveInfoViewModelFactory> {
  /**
   * Each field holds a provider rather than a repository, so no repository is resolved until get
   * runs, and each get resolves all five again.
   */
  private final Provider<ShopItemRepository> shopItemRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<DeliveryTimesRepository> deliveryTimesRepositoryProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  /**
   * Stores the providers without checking them for null; a null provider only fails later, when
   * get calls it.
   */
  public ActiveInfoViewModelFactory_Factory(
      Provider<ShopItemRepository> shopItemRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<DeliveryTimesRepository> deliveryTimesRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider) {
    this.shopItemRepositoryProvider = shopItemRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.deliveryTimesRepositoryProvider = deliveryTimesRepositoryProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public ActiveInfoViewModelFactory get() {
    // Arguments are evaluated left to right, so the providers are called in this order. If any of
    // them throws, the later ones are not called and no view model factory is built.
    return newInstance(
        shopItemRepositoryProvider.get(),
        userRepositoryProvider.get(),
        orderRepositoryProvider.get(),
        deliveryTimesRepositoryProvider.get(),
        addressRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, returning a new factory on every call rather than a
   * shared one.
   */
  public static ActiveInfoViewModelFactory_Factory create(
      Provider<ShopItemRepository> shopItemRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<DeliveryTimesRepository> deliveryTimesRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider) {
    return new ActiveInfoViewModelFactory_Factory(shopItemRepositoryProvider, userRepositoryProvider, orderRepositoryProvider, deliveryTimesRepositoryProvider, addressRepositoryProvider);
  }

  /**
   * Builds the view model factory from repositories that are already resolved, with no providers
   * involved. The parameter order matches the ActiveInfoViewModelFactory constructor that it
   * calls.
   */
  public static ActiveInfoViewModelFactory newInstance(
      ShopItemRepository shopItemRepository, UserRepository userRepository,
      OrderRepository orderRepository, DeliveryTimesRepository deliveryTimesRepository,
      AddressRepository addressRepository) {
    return new ActiveInfoViewModelFactory(shopItemRepository, userRepository, orderRepository, deliveryTimesRepository, addressRepository);
  }
}
