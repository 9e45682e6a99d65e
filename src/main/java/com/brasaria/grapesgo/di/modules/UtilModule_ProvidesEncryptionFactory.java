/*
 * Dagger factory for the Encryption object from UtilModule. The factory is a single shared
 * instance, but each get() asks the module again.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.data.repositories.Encryption;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvidesEncryptionFactory implements Factory<Encryption> {
  @Override
  public Encryption get() {
    return providesEncryption();
  }

  public static UtilModule_ProvidesEncryptionFactory create() {
    // Returns the one instance kept in the holder; it is built the first time this method runs.
    return InstanceHolder.INSTANCE;
  }

  public static Encryption providesEncryption() {
    // A null Encryption from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        UtilModule.INSTANCE.providesEncryption(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final UtilModule_ProvidesEncryptionFactory INSTANCE = new UtilModule_ProvidesEncryptionFactory();
  }
}
