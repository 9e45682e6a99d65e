/*
 * Supplies the String from EditAddressModule.providesAddressId to the graph, asking the held
 * module once on each get call.
 */
package com.brasaria.account.di;

import dagger.internal.Factory;

/**
 * Keeps one module instance, which is set at construction and never replaced.
 */
public final class EditAddressModule_ProvidesAddressIdFactory implements Factory<String> {
  private final EditAddressModule module;

  public EditAddressModule_ProvidesAddressIdFactory(EditAddressModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providesAddressId(module);
  }

  public static EditAddressModule_ProvidesAddressIdFactory create(EditAddressModule module) {
    return new EditAddressModule_ProvidesAddressIdFactory(module);
  }

  /**
   * The static form lets callers that hold a module get the value without creating a factory.
   */
  public static String providesAddressId(EditAddressModule instance) {
    return instance.providesAddressId();
  }
}
