/*
 * Dagger factory for ProductDao that resolves GrapesDatabase through its provider and asks
 * RoomModule for the DAO.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.data.dao.ProductDao;
import com.brasaria.grapesgo.data.db.GrapesDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesProductDao$base_chinaReleaseFactory implements Factory<ProductDao> {
  /**
   * A provider is held rather than the database itself, so creating this factory never triggers
   * building GrapesDatabase.
   */
  private final Provider<GrapesDatabase> dbProvider;

  public RoomModule_ProvidesProductDao$base_chinaReleaseFactory(
      Provider<GrapesDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ProductDao get() {
    // Delegates to the public static method below, which can also be called directly when a
    // database is already in hand.
    return providesProductDao$base_chinaRelease(dbProvider.get());
  }

  public static RoomModule_ProvidesProductDao$base_chinaReleaseFactory create(
      Provider<GrapesDatabase> dbProvider) {
    return new RoomModule_ProvidesProductDao$base_chinaReleaseFactory(dbProvider);
  }

  public static ProductDao providesProductDao$base_chinaRelease(GrapesDatabase db) {
    // Null from the module raises NullPointerException here.
    return Preconditions.checkNotNull(
        RoomModule.INSTANCE.providesProductDao$base_chinaRelease(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
