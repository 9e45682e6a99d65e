/*
 * Dagger factory that supplies OrderDao by passing the GrapesDatabase from its provider to
 * RoomModule on every get().
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.data.dao.OrderDao;
import com.brasaria.grapesgo.data.db.GrapesDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesOrderDao$base_chinaReleaseFactory implements Factory<OrderDao> {
  private final Provider<GrapesDatabase> dbProvider;

  public RoomModule_ProvidesOrderDao$base_chinaReleaseFactory(
      Provider<GrapesDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public OrderDao get() {
    // Nothing is stored between calls, so repeated get() calls repeat both the provider lookup and
    // the module call.
    return providesOrderDao$base_chinaRelease(dbProvider.get());
  }

  public static RoomModule_ProvidesOrderDao$base_chinaReleaseFactory create(
      Provider<GrapesDatabase> dbProvider) {
    return new RoomModule_ProvidesOrderDao$base_chinaReleaseFactory(dbProvider);
  }

  public static OrderDao providesOrderDao$base_chinaRelease(GrapesDatabase db) {
    // checkNotNull turns a null DAO into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        RoomModule.INSTANCE.providesOrderDao$base_chinaRelease(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
