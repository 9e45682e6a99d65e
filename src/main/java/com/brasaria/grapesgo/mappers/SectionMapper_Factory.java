/*
 * Builds SectionMapper objects that hold a ShopItemDao and a ProductDao, each drawn from its own
 * injected provider. Both providers are asked again on every get() call, so whether mappers share
 * DAO objects depends on how those providers are bound. newInstance takes DAOs the caller already
 * has.
 */
package com.brasaria.grapesgo.mappers;

import com.brasaria.grapesgo.data.dao.ProductDao;
import com.brasaria.grapesgo.data.dao.ShopItemDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SectionMapper_Factory implements Factory<SectionMapper> {
  private final Provider<ShopItemDao> shopItemDaoProvider;

  private final Provider<ProductDao> productDaoProvider;

  public SectionMapper_Factory(
      Provider<ShopItemDao> shopItemDaoProvider, Provider<ProductDao> productDaoProvider) {
    this.shopItemDaoProvider = shopItemDaoProvider;
    this.productDaoProvider = productDaoProvider;
  }

  @Override
  public SectionMapper get() {
    // The shop-item DAO is obtained before the product DAO because Java evaluates arguments left
    // to right; this order matches the constructor's parameters.
    return new SectionMapper(shopItemDaoProvider.get(), productDaoProvider.get());
  }

  public static SectionMapper_Factory create(
      Provider<ShopItemDao> shopItemDaoProvider, Provider<ProductDao> productDaoProvider) {
    return new SectionMapper_Factory(shopItemDaoProvider, productDaoProvider);
  }

  /**
   * Proxies {@link SectionMapper#SectionMapper(ShopItemDao, ProductDao)}.
   */
  public static SectionMapper newInstance(ShopItemDao shopItemDao, ProductDao productDao) {
    return new SectionMapper(shopItemDao, productDao);
  }
}
