/*
 * Dagger factory that supplies UserDao by handing the GrapesDatabase from its provider to
 * RoomModule.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.data.dao.UserDao;
import com.brasaria.grapesgo.data.db.GrapesDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesUserDao$base_chinaReleaseFactory implements Factory<UserDao> {
  private final Provider<GrapesDatabase> dbProvider;

  public RoomModule_ProvidesUserDao$base_chinaReleaseFactory(Provider<GrapesDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public UserDao get() {
    // The database is fetched at call time, so this factory works the same whether the database
    // binding is scoped or not.
    return providesUserDao$base_chinaRelease(dbProvider.get());
  }

  public static RoomModule_ProvidesUserDao$base_chinaReleaseFactory create(
      Provider<GrapesDatabase> dbProvider) {
    return new RoomModule_ProvidesUserDao$base_chinaReleaseFactory(dbProvider);
  }

  public static UserDao providesUserDao$base_chinaRelease(GrapesDatabase db) {
    // Throws NullPointerException with this message instead of returning a null UserDao.
    return Preconditions.checkNotNull(
        RoomModule.INSTANCE.providesUserDao$base_chinaRelease(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
