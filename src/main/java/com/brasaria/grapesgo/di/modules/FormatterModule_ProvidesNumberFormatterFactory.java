/*
 * Supplies a NumberFormat from the static FormatterModule.providesNumberFormatter, so it needs no
 * module object or providers. A single stateless factory instance is shared through a lazily
 * loaded holder class.
 */
package com.brasaria.grapesgo.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.NumberFormat;

public final class FormatterModule_ProvidesNumberFormatterFactory implements Factory<NumberFormat> {
  @Override
  public NumberFormat get() {
    return providesNumberFormatter();
  }

  /**
   * Returns the shared instance instead of allocating one, which works because the factory has no
   * fields.
   */
  public static FormatterModule_ProvidesNumberFormatterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NumberFormat providesNumberFormatter() {
    return Preconditions.checkNotNull(
        FormatterModule.providesNumberFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this holder class on first use of INSTANCE and does so thread-safely, so
   * the single instance is created lazily without locking.
   */
  private static final class InstanceHolder {
    private static final FormatterModule_ProvidesNumberFormatterFactory INSTANCE = new FormatterModule_ProvidesNumberFormatterFactory();
  }
}
