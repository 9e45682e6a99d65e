/*
 * Dagger factory that supplies the Moshi instance from NetModule. It has no dependencies, so one
 * shared factory object serves every request, while each get() asks the module again.
 */
package com.brasaria.grapesgo.di.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModule_ProvidesMoshi$base_chinaReleaseFactory implements Factory<Moshi> {
  @Override
  public Moshi get() {
    return providesMoshi$base_chinaRelease();
  }

  public static NetModule_ProvidesMoshi$base_chinaReleaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Moshi providesMoshi$base_chinaRelease() {
    // If the module returns null, this throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        NetModule.INSTANCE.providesMoshi$base_chinaRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NetModule_ProvidesMoshi$base_chinaReleaseFactory INSTANCE = new NetModule_ProvidesMoshi$base_chinaReleaseFactory();
  }
}
