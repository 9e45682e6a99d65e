/*
 * Builds OrdersViewModelFactory instances from an order repository and three boundary callbacks
 * for upcoming, past and in-store orders. The four providers are stored at construction and only
 * read in get, which fetches one value from each and hands them to newInstance in constructor
 * order. newInstance can also be called directly with ready-made arguments, bypassing the
 * providers entirely.
 */
package com.brasaria.orders.ui.orderdetails;

import com.brasaria.grapesgo.data.repositories.OrderRepository;
import com.brasaria.orders.data.callbacks.InStoreOrdersBoundaryCallback;
import com.brasaria.orders.data.callbacks.PastOrdersBoundaryCallback;
import com.brasaria.orders.data.callbacks.UpcomingOrdersBoundaryCallback;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrdersViewModelFactory_Factory implements Factory<OrdersViewModelFactory> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<UpcomingOrdersBoundaryCallback> upcomingOrdersBoundaryCallbackProvider;

  private final Provider<PastOrdersBoundaryCallback> pastOrdersBoundaryCallbackProvider;

  private final Provider<InStoreOrdersBoundaryCallback> inStoreOrdersBoundaryCallbackProvider;

  public OrdersViewModelFactory_Factory(Provider<OrderRepository> orderRepositoryProvider,
      Provider<UpcomingOrdersBoundaryCallback> upcomingOrdersBoundaryCallbackProvider,
      Provider<PastOrdersBoundaryCallback> pastOrdersBoundaryCallbackProvider,
      Provider<InStoreOrdersBoundaryCallback> inStoreOrdersBoundaryCallbackProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.upcomingOrdersBoundaryCallbackProvider = upcomingOrdersBoundaryCallbackProvider;
    this.pastOrdersBoundaryCallbackProvider = pastOrdersBoundaryCallbackProvider;
    this.inStoreOrdersBoundaryCallbackProvider = inStoreOrdersBoundaryCallbackProvider;
  }

  /**
   * Each call builds a new OrdersViewModelFactory; nothing is cached here, so any sharing comes
   * from whoever holds this factory or from the providers' own scoping.
   */
  @Override
  public OrdersViewModelFactory get() {
    return newInstance(orderRepositoryProvider.get(), upcomingOrdersBoundaryCallbackProvider.get(), pastOrdersBoundaryCallbackProvider.get(), inStoreOrdersBoundaryCallbackProvider.get());
  }

  public static OrdersViewModelFactory_Factory create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<UpcomingOrdersBoundaryCallback> upcomingOrdersBoundaryCallbackProvider,
      Provider<PastOrdersBoundaryCallback> pastOrdersBoundaryCallbackProvider,
      Provider<InStoreOrdersBoundaryCallback> inStoreOrdersBoundaryCallbackProvider) {
    return new OrdersViewModelFactory_Factory(orderRepositoryProvider, upcomingOrdersBoundaryCallbackProvider, pastOrdersBoundaryCallbackProvider, inStoreOrdersBoundaryCallbackProvider);
  }

  /**
   * Argument order must match the OrdersViewModelFactory constructor: repository first, then the
   * upcoming, past and in-store callbacks, which is the same order get supplies them in.
   */
  public static OrdersViewModelFactory newInstance(OrderRepository orderRepository,
      UpcomingOrdersBoundaryCallback upcomingOrdersBoundaryCallback,
      PastOrdersBoundaryCallback pastOrdersBoundaryCallback,
      InStoreOrdersBoundaryCallback inStoreOrdersBoundaryCallback) {
    return new OrdersViewModelFactory(orderRepository, upcomingOrdersBoundaryCallback, pastOrdersBoundaryCallback, inStoreOrdersBoundaryCallback);
  }
}
