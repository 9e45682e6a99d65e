/*
 * Supplies a SimpleDateFormat by calling providesDateFormatter on a FormatterModule object held by
 * this factory. A null result is rejected. Whether callers share a formatter depends on what the
 * module returns, since nothing is cached here.
 */
package com.brasaria.grapesgo.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.SimpleDateFormat;

public final class FormatterModule_ProvidesDateFormatterFactory implements Factory<SimpleDateFormat> {
  /**
   * This is the only input; no providers are involved, so each result comes entirely from this
   * module.
   */
  private final FormatterModule module;

  public FormatterModule_ProvidesDateFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public SimpleDateFormat get() {
    return providesDateFormatter(module);
  }

  public static FormatterModule_ProvidesDateFormatterFactory create(FormatterModule module) {
    return new FormatterModule_ProvidesDateFormatterFactory(module);
  }

  public static SimpleDateFormat providesDateFormatter(FormatterModule instance) {
    // Throws a NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        instance.providesDateFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
