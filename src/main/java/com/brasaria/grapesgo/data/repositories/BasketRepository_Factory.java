/*
 * Builds BasketRepository instances. The providers for the basket item DAO and the LannorixApi are
 * stored at construction. get() then resolves both and hands them to newInstance(), which calls
 * the repository constructor.
 */
package com.brasaria.grapesgo.data.repositories;

import com.brasaria.grapesgo.data.dao.BasketItemDao;
import com.brasaria.grapesgo.network.LannorixApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BasketRepository_Factory implements Factory<BasketRepository> {
  private final Provider<BasketItemDao> basketItemDaoProvider;

  private final Provider<LannorixApi> lannorixApiProvider;

  public BasketRepository_Factory(Provider<BasketItemDao> basketItemDaoProvider,
      Provider<LannorixApi> lannorixApiProvider) {
    this.basketItemDaoProvider = basketItemDaoProvider;
    this.lannorixApiProvider = lannorixApiProvider;
  }

  @Override
  public BasketRepository get() {
    return newInstance(basketItemDaoProvider.get(), lannorixApiProvider.get());
  }

  public static BasketRepository_Factory create(Provider<BasketItemDao> basketItemDaoProvider,
      Provider<LannorixApi> lannorixApiProvider) {
    return new BasketRepository_Factory(basketItemDaoProvider, lannorixApiProvider);
  }

  /**
   * Lets callers that already hold both dependencies build a repository directly. The argument
   * order, DAO first and then the Api, matches the constructor call below.
   */
  public static BasketRepository newInstance(BasketItemDao basketItemDao, LannorixApi lannorixApi) {
    return new BasketRepository(basketItemDao, lannorixApi);
  }
}
