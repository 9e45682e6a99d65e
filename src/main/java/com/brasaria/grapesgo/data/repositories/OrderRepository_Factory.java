/*
 * Builds OrderRepository instances from eight injected providers: the basket repository, the
 * product and order DAOs, both network Apis, the address and credit card mappers, and Encryption.
 * The constructor and create() only keep the providers. get() resolves each one and passes them by
 * position to newInstance(), this factory's only call to the OrderRepository constructor.
 * BasketRepository itself arrives through a provider, so the provider graph decides whether that
 * repository is shared.
 */
package com.brasaria.grapesgo.data.repositories;

import com.brasaria.grapesgo.data.dao.OrderDao;
import com.brasaria.grapesgo.data.dao.ProductDao;
import com.brasaria.grapesgo.mappers.AddressMapper;
import com.brasaria.grapesgo.mappers.CreditCardMapper;
import com.brasaria.grapesgo.network.LannorixApi;
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderRepository_Factory implements Factory<OrderRepository> {
  /**
   * Resolved on every get(), so building an OrderRepository also builds or fetches a
   * BasketRepository, along with its own DAO and Api, through this provider.
   */
  private final Provider<BasketRepository> basketRepositoryProvider;

  private final Provider<ProductDao> productDaoProvider;

  private final Provider<OrderDao> orderDaoProvider;

  private final Provider<GrapesPublicApi> publicApiProvider;

  private final Provider<LannorixApi> lannorixApiProvider;

  private final Provider<AddressMapper> addressMapperProvider;

  private final Provider<CreditCardMapper> creditCardMapperProvider;

  private final Provider<Encryption> encryptionProvider;

  public OrderRepository_Factory(Provider<BasketRepository> basketRepositoryProvider,
      Provider<ProductDao> productDaoProvider, Provider<OrderDao> orderDaoProvider,
      Provider<GrapesPublicApi> publicApiProvider, Provider<LannorixApi> lannorixApiProvider,
      Provider<AddressMapper> addressMapperProvider,
      Provider<CreditCardMapper> creditCardMapperProvider, Provider<Encryption> encryptionProvider) {
    this.basketRepositoryProvider = basketRepositoryProvider;
    this.productDaoProvider = productDaoProvider;
    this.orderDaoProvider = orderDaoProvider;
    this.publicApiProvider = publicApiProvider;
    this.lannorixApiProvider = lannorixApiProvider;
    this.addressMapperProvider = addressMapperProvider;
    this.creditCardMapperProvider = creditCardMapperProvider;
    this.encryptionProvider = encryptionProvider;
  }

  /**
   * Java evaluates the get() calls left to right in argument order. If any provider throws, for
   * example the Encryption provider, construction stops after the earlier providers have already
   * been asked.
   */
  @Override
  public OrderRepository get() {
    return newInstance(basketRepositoryProvider.get(), productDaoProvider.get(), orderDaoProvider.get(), publicApiProvider.get(), lannorixApiProvider.get(), addressMapperProvider.get(), creditCardMapperProvider.get(), encryptionProvider.get());
  }

  /**
   * Creates a new factory on each call, with the same argument order as the constructor. This
   * differs from the shared-instance create() of the factories that take no dependencies.
   */
  public static OrderRepository_Factory create(
      Provider<BasketRepository> basketRepositoryProvider, Provider<ProductDao> productDaoProvider,
      Provider<OrderDao> orderDaoProvider, Provider<GrapesPublicApi> publicApiProvider,
      Provider<LannorixApi> lannorixApiProvider, Provider<AddressMapper> addressMapperProvider,
      Provider<CreditCardMapper> creditCardMapperProvider,
      Provider<Encryption> encryptionProvider) {
    return new OrderRepository_Factory(basketRepositoryProvider, productDaoProvider, orderDaoProvider, publicApiProvider, lannorixApiProvider, addressMapperProvider, creditCardMapperProvider, encryptionProvider);
  }

  /**
   * Parameter order mirrors the OrderRepository constructor; GrapesPublicApi and LannorixApi are
   * distinct types, so swapping them fails to compile.
   */
  public static OrderRepository newInstance(BasketRepository basketRepository,
      ProductDao productDao, OrderDao orderDao, GrapesPublicApi publicApi, LannorixApi lannorixApi,
      AddressMapper addressMapper, CreditCardMapper creditCardMapper, Encryption encryption) {
    return new OrderRepository(basketRepository, productDao, orderDao, publicApi, lannorixApi, addressMapper, creditCardMapper, encryption);
  }
}
