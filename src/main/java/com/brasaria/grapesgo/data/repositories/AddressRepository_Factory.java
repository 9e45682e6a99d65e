/*
 * Builds AddressRepository instances from three injected providers. The constructor and create()
 * only store the providers, and nothing is resolved until get(). get() pulls one object from each
 * provider and passes them to newInstance(), which is this factory's only call to the
 * AddressRepository constructor.
 */
package com.brasaria.grapesgo.data.repositories;

import com.brasaria.grapesgo.data.dao.AddressDao;
import com.brasaria.grapesgo.data.dao.DeliveryTimesDao;
import com.brasaria.grapesgo.network.LannorixApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressRepository_Factory implements Factory<AddressRepository> {
  private final Provider<LannorixApi> lannorixApiProvider;

  private final Provider<AddressDao> addressDaoProvider;

  private final Provider<DeliveryTimesDao> deliveryTimesDaoProvider;

  public AddressRepository_Factory(
      Provider<LannorixApi> lannorixApiProvider, Provider<AddressDao> addressDaoProvider,
      Provider<DeliveryTimesDao> deliveryTimesDaoProvider) {
    this.lannorixApiProvider = lannorixApiProvider;
    this.addressDaoProvider = addressDaoProvider;
    this.deliveryTimesDaoProvider = deliveryTimesDaoProvider;
  }

  /**
   * Each call asks every provider again and builds a new repository. Whether the Api and DAO
   * objects are shared between repositories depends on the providers that were supplied, not on
   * this factory.
   */
  @Override
  public AddressRepository get() {
    return newInstance(lannorixApiProvider.get(), addressDaoProvider.get(), deliveryTimesDaoProvider.get());
  }

  public static AddressRepository_Factory create(Provider<LannorixApi> lannorixApiProvider,
      Provider<AddressDao> addressDaoProvider, Provider<DeliveryTimesDao> deliveryTimesDaoProvider) {
    return new AddressRepository_Factory(lannorixApiProvider, addressDaoProvider, deliveryTimesDaoProvider);
  }

  public static AddressRepository newInstance(LannorixApi lannorixApi, AddressDao addressDao,
      DeliveryTimesDao deliveryTimesDao) {
    return new AddressRepository(lannorixApi, addressDao, deliveryTimesDao);
  }
}
