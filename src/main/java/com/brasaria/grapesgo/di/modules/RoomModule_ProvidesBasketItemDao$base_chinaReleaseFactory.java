/*
 * Dagger factory for BasketItemDao: it fetches GrapesDatabase from its provider and lets
 * RoomModule take the DAO from it.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.data.dao.BasketItemDao;
import com.brasaria.grapesgo.data.db.GrapesDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesBasketItemDao$base_chinaReleaseFactory implements Factory<BasketItemDao> {
  /**
   * The provider of the database is read only inside get(), so the database is not requested when
   * the factory is built.
   */
  private final Provider<GrapesDatabase> dbProvider;

  public RoomModule_ProvidesBasketItemDao$base_chinaReleaseFactory(
      Provider<GrapesDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public BasketItemDao get() {
    return providesBasketItemDao$base_chinaRelease(dbProvider.get());
  }

  public static RoomModule_ProvidesBasketItemDao$base_chinaReleaseFactory create(
      Provider<GrapesDatabase> dbProvider) {
    return new RoomModule_ProvidesBasketItemDao$base_chinaReleaseFactory(dbProvider);
  }

  public static BasketItemDao providesBasketItemDao$base_chinaRelease(GrapesDatabase db) {
    // Guards against a null DAO from the module by throwing NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        RoomModule.INSTANCE.providesBasketItemDao$base_chinaRelease(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
