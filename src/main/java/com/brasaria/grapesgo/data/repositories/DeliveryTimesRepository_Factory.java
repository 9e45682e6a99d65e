/*
 * Builds DeliveryTimesRepository instances from providers for the delivery times DAO, the address
 * DAO and the LannorixApi. Construction only stores the providers. get() resolves them in that
 * order and passes the results to newInstance(), which calls the repository constructor. The order
 * here is DAOs before the Api, the reverse of AddressRepository_Factory.
 */
package com.brasaria.grapesgo.data.repositories;

import com.brasaria.grapesgo.data.dao.AddressDao;
import com.brasaria.grapesgo.data.dao.DeliveryTimesDao;
import com.brasaria.grapesgo.network.LannorixApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveryTimesRepository_Factory implements Factory<DeliveryTimesRepository> {
  private final Provider<DeliveryTimesDao> deliveryTimesDaoProvider;

  private final Provider<AddressDao> addressDaoProvider;

  private final Provider<LannorixApi> lannorixApiProvider;

  public DeliveryTimesRepository_Factory(Provider<DeliveryTimesDao> deliveryTimesDaoProvider,
      Provider<AddressDao> addressDaoProvider, Provider<LannorixApi> lannorixApiProvider) {
    this.deliveryTimesDaoProvider = deliveryTimesDaoProvider;
    this.addressDaoProvider = addressDaoProvider;
    this.lannorixApiProvider = lannorixApiProvider;
  }

  /**
   * Nothing is cached here. Every call resolves all three providers again and returns a new
   * repository, so two get() calls never return the same object.
   */
  @Override
  public DeliveryTimesRepository get() {
    return newInstance(deliveryTimesDaoProvider.get(), addressDaoProvider.get(), lannorixApiProvider.get());
  }

  public static DeliveryTimesRepository_Factory create(
      Provider<DeliveryTimesDao> deliveryTimesDaoProvider,
      Provider<AddressDao> addressDaoProvider, Provider<LannorixApi> lannorixApiProvider) {
    return new DeliveryTimesRepository_Factory(deliveryTimesDaoProvider, addressDaoProvider, lannorixApiProvider);
  }

  public static DeliveryTimesRepository newInstance(DeliveryTimesDao deliveryTimesDao,
      AddressDao addressDao, LannorixApi lannorixApi) {
    return new DeliveryTimesRepository(deliveryTimesDao, addressDao, lannorixApi);
  }
}
