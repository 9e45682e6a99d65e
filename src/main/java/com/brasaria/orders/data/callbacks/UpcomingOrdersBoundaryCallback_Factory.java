/*
 * Produces UpcomingOrdersBoundaryCallback objects: get() pulls a LannorixApi and an OrderDao from
 * the stored Providers and hands them to newInstance, which calls the constructor with the API
 * first. Code that already holds both values can call the static newInstance directly.
 */
package com.brasaria.orders.data.callbacks;

import com.brasaria.grapesgo.data.dao.OrderDao;
import com.brasaria.grapesgo.network.LannorixApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpcomingOrdersBoundaryCallback_Factory implements Factory<UpcomingOrdersBoundaryCallback> {
  private final Provider<LannorixApi> lannorixApiProvider;

  private final Provider<OrderDao> orderDaoProvider;

  public UpcomingOrdersBoundaryCallback_Factory(Provider<LannorixApi> lannorixApiProvider,
      Provider<OrderDao> orderDaoProvider) {
    this.lannorixApiProvider = lannorixApiProvider;
    this.orderDaoProvider = orderDaoProvider;
  }

  @Override
  public UpcomingOrdersBoundaryCallback get() {
    // The API Provider is read before the DAO Provider, and every call yields a new callback.
    return newInstance(lannorixApiProvider.get(), orderDaoProvider.get());
  }

  public static UpcomingOrdersBoundaryCallback_Factory create(
      Provider<LannorixApi> lannorixApiProvider, Provider<OrderDao> orderDaoProvider) {
    return new UpcomingOrdersBoundaryCallback_Factory(lannorixApiProvider, orderDaoProvider);
  }

  public static UpcomingOrdersBoundaryCallback newInstance(LannorixApi lannorixApi,
      OrderDao orderDao) {
    return new UpcomingOrdersBoundaryCallback(lannorixApi, orderDao);
  }
}
