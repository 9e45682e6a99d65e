/*
 * Dagger factory that hands out the AddressDao by asking RoomModule for it from the GrapesDatabase
 * that its provider supplies.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.data.dao.AddressDao;
import com.brasaria.grapesgo.data.db.GrapesDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesAddresssDao$base_chinaReleaseFactory implements Factory<AddressDao> {
  private final Provider<GrapesDatabase> dbProvider;

  public RoomModule_ProvidesAddresssDao$base_chinaReleaseFactory(
      Provider<GrapesDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AddressDao get() {
    // The database is resolved on each call; if the database binding is scoped, every DAO comes
    // from the same database instance.
    return providesAddresssDao$base_chinaRelease(dbProvider.get());
  }

  public static RoomModule_ProvidesAddresssDao$base_chinaReleaseFactory create(
      Provider<GrapesDatabase> dbProvider) {
    return new RoomModule_ProvidesAddresssDao$base_chinaReleaseFactory(dbProvider);
  }

  public static AddressDao providesAddresssDao$base_chinaRelease(GrapesDatabase db) {
    // A null DAO triggers NullPointerException with this message.
    return Preconditions.checkNotNull(
        RoomModule.INSTANCE.providesAddresssDao$base_chinaRelease(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
