/*
 * Dagger factory that builds the OkHttpClient by taking a Cache from its provider and handing it
 * to NetModule.
 */
package com.brasaria.grapesgo.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetModule_ProvidesOkHttpClient$base_chinaReleaseFactory implements Factory<OkHttpClient> {
  private final Provider<Cache> cacheProvider;

  public NetModule_ProvidesOkHttpClient$base_chinaReleaseFactory(Provider<Cache> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // The cache is fetched on every get(), so whether clients share one Cache depends on how that
    // provider is scoped, not on this class.
    return providesOkHttpClient$base_chinaRelease(cacheProvider.get());
  }

  public static NetModule_ProvidesOkHttpClient$base_chinaReleaseFactory create(
      Provider<Cache> cacheProvider) {
    return new NetModule_ProvidesOkHttpClient$base_chinaReleaseFactory(cacheProvider);
  }

  public static OkHttpClient providesOkHttpClient$base_chinaRelease(Cache cache) {
    // A null client from the module throws NullPointerException here instead of reaching injection
    // sites.
    return Preconditions.checkNotNull(
        NetModule.INSTANCE.providesOkHttpClient$base_chinaRelease(cache),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
