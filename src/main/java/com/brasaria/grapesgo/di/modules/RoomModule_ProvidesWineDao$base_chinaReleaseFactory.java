/*
 * Dagger factory that supplies ShopItemDao, the type returned by providesWineDao, by passing the
 * GrapesDatabase from its provider to RoomModule.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.data.dao.ShopItemDao;
import com.brasaria.grapesgo.data.db.GrapesDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesWineDao$base_chinaReleaseFactory implements Factory<ShopItemDao> {
  private final Provider<GrapesDatabase> dbProvider;

  public RoomModule_ProvidesWineDao$base_chinaReleaseFactory(
      Provider<GrapesDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ShopItemDao get() {
    // Each call resolves the database and asks the module again; any reuse of one DAO depends on
    // scoping outside this class.
    return providesWineDao$base_chinaRelease(dbProvider.get());
  }

  public static RoomModule_ProvidesWineDao$base_chinaReleaseFactory create(
      Provider<GrapesDatabase> dbProvider) {
    return new RoomModule_ProvidesWineDao$base_chinaReleaseFactory(dbProvider);
  }

  public static ShopItemDao providesWineDao$base_chinaRelease(GrapesDatabase db) {
    // A null result becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        RoomModule.INSTANCE.providesWineDao$base_chinaRelease(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
