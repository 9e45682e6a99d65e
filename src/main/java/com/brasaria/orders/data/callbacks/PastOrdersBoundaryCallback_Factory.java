/*
 * Turns a LannorixApi Provider and an OrderDao Provider into PastOrdersBoundaryCallback instances.
 * create stores the Providers, get() asks each for a value, and newInstance passes them to the
 * constructor, API first.
 */
package com.brasaria.orders.data.callbacks;

import com.brasaria.grapesgo.data.dao.OrderDao;
import com.brasaria.grapesgo.network.LannorixApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PastOrdersBoundaryCallback_Factory implements Factory<PastOrdersBoundaryCallback> {
  private final Provider<LannorixApi> lannorixApiProvider;

  private final Provider<OrderDao> orderDaoProvider;

  public PastOrdersBoundaryCallback_Factory(Provider<LannorixApi> lannorixApiProvider,
      Provider<OrderDao> orderDaoProvider) {
    this.lannorixApiProvider = lannorixApiProvider;
    this.orderDaoProvider = orderDaoProvider;
  }

  @Override
  public PastOrdersBoundaryCallback get() {
    // No caching happens here; each get() builds another callback, and the single shared instance
    // in DaggerOrderComponent comes from its DoubleCheck wrapper.
    return newInstance(lannorixApiProvider.get(), orderDaoProvider.get());
  }

  public static PastOrdersBoundaryCallback_Factory create(Provider<LannorixApi> lannorixApiProvider,
      Provider<OrderDao> orderDaoProvider) {
    return new PastOrdersBoundaryCallback_Factory(lannorixApiProvider, orderDaoProvider);
  }

  public static PastOrdersBoundaryCallback newInstance(LannorixApi lannorixApi, OrderDao orderDao) {
    return new PastOrdersBoundaryCallback(lannorixApi, orderDao);
  }
}
