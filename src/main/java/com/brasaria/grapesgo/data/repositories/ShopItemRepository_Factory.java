/*
 * Builds ShopItemRepository instances from eight providers covering both network Apis, the shop
 * item, product and user DAOs, the section and producer mappers, and Analytics. Construction only
 * stores the providers. get() resolves all eight in that order and passes them to newInstance(),
 * which calls the ShopItemRepository constructor. The factory keeps no other state, so one factory
 * can serve any number of get() calls.
 */
package com.brasaria.grapesgo.data.repositories;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.data.dao.ProductDao;
import com.brasaria.grapesgo.data.dao.ShopItemDao;
import com.brasaria.grapesgo.data.dao.UserDao;
import com.brasaria.grapesgo.mappers.ProducerMapper;
import com.brasaria.grapesgo.mappers.SectionMapper;
import com.brasaria.grapesgo.network.LannorixApi;
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopItemRepository_Factory implements Factory<ShopItemRepository> {
  /**
   * LannorixApi and GrapesPublicApi are held as separate provider fields, and each repository gets
   * one object from each.
   */
  private final Provider<LannorixApi> lannorixApiProvider;

  private final Provider<GrapesPublicApi> publicApiProvider;

  private final Provider<ShopItemDao> shopItemDaoProvider;

  private final Provider<ProductDao> productDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<SectionMapper> sectionMapperProvider;

  private final Provider<ProducerMapper> producerMapperProvider;

  private final Provider<Analytics> analyticsProvider;

  public ShopItemRepository_Factory(Provider<LannorixApi> lannorixApiProvider,
      Provider<GrapesPublicApi> publicApiProvider, Provider<ShopItemDao> shopItemDaoProvider,
      Provider<ProductDao> productDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<SectionMapper> sectionMapperProvider,
      Provider<ProducerMapper> producerMapperProvider, Provider<Analytics> analyticsProvider) {
    this.lannorixApiProvider = lannorixApiProvider;
    this.publicApiProvider = publicApiProvider;
    this.shopItemDaoProvider = shopItemDaoProvider;
    this.productDaoProvider = productDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.sectionMapperProvider = sectionMapperProvider;
    this.producerMapperProvider = producerMapperProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call resolves every provider again and builds a new repository, so one factory never
   * hands out the same ShopItemRepository twice.
   */
  @Override
  public ShopItemRepository get() {
    return newInstance(lannorixApiProvider.get(), publicApiProvider.get(), shopItemDaoProvider.get(), productDaoProvider.get(), userDaoProvider.get(), sectionMapperProvider.get(), producerMapperProvider.get(), analyticsProvider.get());
  }

  /**
   * Returns a new factory on each call. The eight parameters follow the constructor's order, and
   * because the DAO and mapper types all differ, a swap is caught at compile time.
   */
  public static ShopItemRepository_Factory create(Provider<LannorixApi> lannorixApiProvider,
      Provider<GrapesPublicApi> publicApiProvider, Provider<ShopItemDao> shopItemDaoProvider,
      Provider<ProductDao> productDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<SectionMapper> sectionMapperProvider,
      Provider<ProducerMapper> producerMapperProvider, Provider<Analytics> analyticsProvider) {
    return new ShopItemRepository_Factory(lannorixApiProvider, publicApiProvider, shopItemDaoProvider, productDaoProvider, userDaoProvider, sectionMapperProvider, producerMapperProvider, analyticsProvider);
  }

  /**
   * Builds a repository from dependencies the caller supplies directly, bypassing providers. The
   * arguments go to the constructor as given.
   */
  public static ShopItemRepository newInstance(LannorixApi lannorixApi, GrapesPublicApi publicApi,
      ShopItemDao shopItemDao, ProductDao productDao, UserDao userDao,
      SectionMapper sectionMapper, ProducerMapper producerMapper, Analytics analytics) {
    return new ShopItemRepository(lannorixApi, publicApi, shopItemDao, productDao, userDao, sectionMapper, producerMapper, analytics);
  }
}
