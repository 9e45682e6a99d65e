/*
 * Supplies a NumberFormat through a FormatterModule.Companion object held by this factory. get
 * calls that object's providesNumberFormatter, which takes no arguments. A null result fails with
 * a NullPointerException.
 */
package com.brasaria.grapesgo.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.NumberFormat;

public final class FormatterModule_Companion_ProvidesNumberFormatterFactory implements Factory<NumberFormat> {
  /**
   * Supplied when the factory is built and reused for every get; this is the factory's only input.
   */
  private final FormatterModule.Companion module;

  public FormatterModule_Companion_ProvidesNumberFormatterFactory(
      FormatterModule.Companion module) {
    this.module = module;
  }

  @Override
  public NumberFormat get() {
    // The formatter is requested from the companion on every call; this factory caches nothing.
    return providesNumberFormatter(module);
  }

  public static FormatterModule_Companion_ProvidesNumberFormatterFactory create(
      FormatterModule.Companion module) {
    return new FormatterModule_Companion_ProvidesNumberFormatterFactory(module);
  }

  public static NumberFormat providesNumberFormatter(FormatterModule.Companion instance) {
    // Turns a null NumberFormat from the companion into an immediate NullPointerException.
    return Preconditions.checkNotNull(
        instance.providesNumberFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
