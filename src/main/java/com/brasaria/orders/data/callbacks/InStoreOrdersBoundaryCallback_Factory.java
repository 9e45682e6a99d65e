/*
 * Builds InStoreOrdersBoundaryCallback objects from a LannorixApi and an OrderDao. get() resolves
 * both Providers and passes them to newInstance, which calls the constructor. create only wraps
 * the Providers, so nothing is resolved until get() runs.
 */
package com.brasaria.orders.data.callbacks;

import com.brasaria.grapesgo.data.dao.OrderDao;
import com.brasaria.grapesgo.network.LannorixApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InStoreOrdersBoundaryCallback_Factory implements Factory<InStoreOrdersBoundaryCallback> {
  private final Provider<LannorixApi> lannorixApiProvider;

  private final Provider<OrderDao> orderDaoProvider;

  public InStoreOrdersBoundaryCallback_Factory(Provider<LannorixApi> lannorixApiProvider,
      Provider<OrderDao> orderDaoProvider) {
    this.lannorixApiProvider = lannorixApiProvider;
    this.orderDaoProvider = orderDaoProvider;
  }

  @Override
  public InStoreOrdersBoundaryCallback get() {
    // Returns a new callback on every call; DaggerOrderComponent wraps this factory in
    // DoubleCheck, so within one component only the first result is kept and reused.
    return newInstance(lannorixApiProvider.get(), orderDaoProvider.get());
  }

  public static InStoreOrdersBoundaryCallback_Factory create(
      Provider<LannorixApi> lannorixApiProvider, Provider<OrderDao> orderDaoProvider) {
    return new InStoreOrdersBoundaryCallback_Factory(lannorixApiProvider, orderDaoProvider);
  }

  public static InStoreOrdersBoundaryCallback newInstance(LannorixApi lannorixApi,
      OrderDao orderDao) {
    return new InStoreOrdersBoundaryCallback(lannorixApi, orderDao);
  }
}
