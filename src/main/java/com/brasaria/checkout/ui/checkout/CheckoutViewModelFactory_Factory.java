/*
 * Builds a CheckoutViewModelFactory by constructor injection from eight dependencies: seven
 * repositories and an analytics object. The component holds one instance made by create. Each get
 * call resolves all eight providers in declaration order and passes the results to newInstance,
 * which calls the constructor. Because newInstance is static, callers that already hold the
 * dependencies can skip the providers.
 */
package com.brasaria.checkout.ui.checkout;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.data.repositories.AddressRepository;
import com.brasaria.grapesgo.data.repositories.BasketRepository;
import com.brasaria.grapesgo.data.repositories.DeliveryTimesRepository;
import com.brasaria.grapesgo.data.repositories.OrderRepository;
import com.brasaria.grapesgo.data.repositories.PaymentMethodRepository;
import com.brasaria.grapesgo.data.repositories.ShopItemRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} generated to create constructor-injected {@link
 * com.brasaria.checkout.ui.checkout.CheckoutViewModelFactory}.
 */
public final class CheckoutViewModelFactory_Factory implements Factory<CheckoutViewModelFactory> {
  /**
   * Providers are stored rather than their values, so nothing is resolved until get runs. Each
   * field maps to the constructor parameter in the same position.
   */
  private final Provider<BasketRepository> basketRepositoryProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<ShopItemRepository> shopItemRepositoryProvider;

  private final Provider<DeliveryTimesRepository> deliveryTimesRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PaymentMethodRepository> paymentMethodRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Only stores the providers; none of them is called until get.
   */
  public CheckoutViewModelFactory_Factory(
      Provider<BasketRepository> basketRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<ShopItemRepository> shopItemRepositoryProvider,
      Provider<DeliveryTimesRepository> deliveryTimesRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentMethodRepository> paymentMethodRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.basketRepositoryProvider = basketRepositoryProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.shopItemRepositoryProvider = shopItemRepositoryProvider;
    this.deliveryTimesRepositoryProvider = deliveryTimesRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.paymentMethodRepositoryProvider = paymentMethodRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Returns a new CheckoutViewModelFactory on every call, because newInstance always runs the
   * constructor. The repositories inside it may still be shared if their providers return cached
   * instances.
   */
  @Override
  public CheckoutViewModelFactory get() {
    return newInstance(
        basketRepositoryProvider.get(),
        addressRepositoryProvider.get(),
        shopItemRepositoryProvider.get(),
        deliveryTimesRepositoryProvider.get(),
        userRepositoryProvider.get(),
        paymentMethodRepositoryProvider.get(),
        orderRepositoryProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Static entry point the component uses in place of the constructor. It does nothing beyond
   * wrapping the eight providers.
   */
  public static CheckoutViewModelFactory_Factory create(
      Provider<BasketRepository> basketRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<ShopItemRepository> shopItemRepositoryProvider,
      Provider<DeliveryTimesRepository> deliveryTimesRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentMethodRepository> paymentMethodRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new CheckoutViewModelFactory_Factory(
        basketRepositoryProvider,
        addressRepositoryProvider,
        shopItemRepositoryProvider,
        deliveryTimesRepositoryProvider,
        userRepositoryProvider,
        paymentMethodRepositoryProvider,
        orderRepositoryProvider,
        analyticsProvider);
  }

  /**
   * Passes its arguments by position to the CheckoutViewModelFactory constructor, so the two
   * parameter lists must stay in the same order. All eight types differ, so a mismatch fails to
   * compile instead of silently swapping values.
   */
  public static CheckoutViewModelFactory newInstance(
      BasketRepository basketRepository,
      AddressRepository addressRepository,
      ShopItemRepository shopItemRepository,
      DeliveryTimesRepository deliveryTimesRepository,
      UserRepository userRepository,
      PaymentMethodRepository paymentMethodRepository,
      OrderRepository orderRepository,
      Analytics analytics) {
    return new CheckoutViewModelFactory(
        basketRepository,
        addressRepository,
        shopItemRepository,
        deliveryTimesRepository,
        userRepository,
        paymentMethodRepository,
        orderRepository,
        analytics);
  }
}
