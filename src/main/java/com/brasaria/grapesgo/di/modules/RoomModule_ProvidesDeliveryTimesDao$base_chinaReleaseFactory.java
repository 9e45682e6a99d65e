/*
 * Dagger factory that supplies DeliveryTimesDao, which RoomModule derives from the GrapesDatabase
 * that its provider returns.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.data.dao.DeliveryTimesDao;
import com.brasaria.grapesgo.data.db.GrapesDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesDeliveryTimesDao$base_chinaReleaseFactory implements Factory<DeliveryTimesDao> {
  /**
   * The database provider is kept until get(), so the DAO binding can be declared without
   * resolving the database up front.
   */
  private final Provider<GrapesDatabase> dbProvider;

  public RoomModule_ProvidesDeliveryTimesDao$base_chinaReleaseFactory(
      Provider<GrapesDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DeliveryTimesDao get() {
    // A failure to build the database surfaces here, when get() runs, rather than when the factory
    // is created.
    return providesDeliveryTimesDao$base_chinaRelease(dbProvider.get());
  }

  public static RoomModule_ProvidesDeliveryTimesDao$base_chinaReleaseFactory create(
      Provider<GrapesDatabase> dbProvider) {
    return new RoomModule_ProvidesDeliveryTimesDao$base_chinaReleaseFactory(dbProvider);
  }

  public static DeliveryTimesDao providesDeliveryTimesDao$base_chinaRelease(GrapesDatabase db) {
    // A null DAO is rejected with NullPointerException and this message.
    return Preconditions.checkNotNull(
        RoomModule.INSTANCE.providesDeliveryTimesDao$base_chinaRelease(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
