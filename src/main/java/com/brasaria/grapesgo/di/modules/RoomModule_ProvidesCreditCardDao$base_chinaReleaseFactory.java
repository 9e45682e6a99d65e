/*
 * Dagger factory that supplies PaymentMethodDao, the type that the providesCreditCardDao method
 * actually returns. It gets the DAO by passing the GrapesDatabase from its provider to RoomModule.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.data.dao.PaymentMethodDao;
import com.brasaria.grapesgo.data.db.GrapesDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesCreditCardDao$base_chinaReleaseFactory implements Factory<PaymentMethodDao> {
  private final Provider<GrapesDatabase> dbProvider;

  public RoomModule_ProvidesCreditCardDao$base_chinaReleaseFactory(
      Provider<GrapesDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PaymentMethodDao get() {
    // Each get() asks the provider for the database first and then asks the module for the DAO; no
    // result is cached here.
    return providesCreditCardDao$base_chinaRelease(dbProvider.get());
  }

  public static RoomModule_ProvidesCreditCardDao$base_chinaReleaseFactory create(
      Provider<GrapesDatabase> dbProvider) {
    return new RoomModule_ProvidesCreditCardDao$base_chinaReleaseFactory(dbProvider);
  }

  public static PaymentMethodDao providesCreditCardDao$base_chinaRelease(GrapesDatabase db) {
    // Null from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        RoomModule.INSTANCE.providesCreditCardDao$base_chinaRelease(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
