/*
 * Dagger factory that turns a LannorixApi into the GrapesPublicApi through NetModule, so
 * GrapesPublicApi users get whatever the LannorixApi binding supplies.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.network.LannorixApi;
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesPublicApi$base_chinaReleaseFactory implements Factory<GrapesPublicApi> {
  private final Provider<LannorixApi> apiProvider;

  public NetModule_ProvidesPublicApi$base_chinaReleaseFactory(
      Provider<LannorixApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public GrapesPublicApi get() {
    // Resolves LannorixApi lazily at each get(), so creating this factory does not yet build the
    // dependency chain behind it.
    return providesPublicApi$base_chinaRelease(apiProvider.get());
  }

  public static NetModule_ProvidesPublicApi$base_chinaReleaseFactory create(
      Provider<LannorixApi> apiProvider) {
    return new NetModule_ProvidesPublicApi$base_chinaReleaseFactory(apiProvider);
  }

  public static GrapesPublicApi providesPublicApi$base_chinaRelease(LannorixApi api) {
    // Rejects a null result from the module with NullPointerException.
    return Preconditions.checkNotNull(
        NetModule.INSTANCE.providesPublicApi$base_chinaRelease(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
