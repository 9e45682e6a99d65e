/*
 * Dagger factory that assembles LannorixApi from a Context, the OkHttpClient and the Moshi
 * instance, each taken from its own provider and passed to NetModule. LannorixApi is also the
 * input that the GrapesPublicApi factory takes, so this binding sits between the HTTP and JSON
 * bindings and the public API binding.
 */
package com.brasaria.grapesgo.di.modules;

import android.content.Context;

import com.brasaria.grapesgo.network.LannorixApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetModule_ProvidesPublicApiInterface$base_chinaReleaseFactory implements Factory<LannorixApi> {
  /**
   * Dependencies are held as providers rather than instances, so nothing is created until get()
   * runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public NetModule_ProvidesPublicApiInterface$base_chinaReleaseFactory(
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public LannorixApi get() {
    // Arguments are resolved in parameter order, context, then client, then Moshi, matching the
    // module method's signature.
    return providesPublicApiInterface$base_chinaRelease(contextProvider.get(), okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetModule_ProvidesPublicApiInterface$base_chinaReleaseFactory create(
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    return new NetModule_ProvidesPublicApiInterface$base_chinaReleaseFactory(contextProvider, okHttpClientProvider, moshiProvider);
  }

  public static LannorixApi providesPublicApiInterface$base_chinaRelease(Context context,
      OkHttpClient okHttpClient, Moshi moshi) {
    // Null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        NetModule.INSTANCE.providesPublicApiInterface$base_chinaRelease(context, okHttpClient, moshi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
