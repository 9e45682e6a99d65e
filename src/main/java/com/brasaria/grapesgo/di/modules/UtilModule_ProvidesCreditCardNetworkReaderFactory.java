/*
 * Dagger factory for CCValidator, which comes from UtilModule's providesCreditCardNetworkReader
 * method. With no inputs, the factory is shared as one lazily created instance.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.util.CCValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvidesCreditCardNetworkReaderFactory implements Factory<CCValidator> {
  @Override
  public CCValidator get() {
    return providesCreditCardNetworkReader();
  }

  public static UtilModule_ProvidesCreditCardNetworkReaderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CCValidator providesCreditCardNetworkReader() {
    return Preconditions.checkNotNull(
        UtilModule.INSTANCE.providesCreditCardNetworkReader(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class is loaded only on the first create(), so the instance is built then, and JVM
   * class initialization guarantees that it is built only once.
   */
  private static final class InstanceHolder {
    private static final UtilModule_ProvidesCreditCardNetworkReaderFactory INSTANCE = new UtilModule_ProvidesCreditCardNetworkReaderFactory();
  }
}
