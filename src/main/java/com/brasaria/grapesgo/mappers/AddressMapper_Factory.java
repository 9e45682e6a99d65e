/*
 * Hands out new AddressMapper objects, which need no dependencies, through one shared factory;
 * each get() call builds a fresh mapper.
 */
package com.brasaria.grapesgo.mappers;

import dagger.internal.Factory;

public final class AddressMapper_Factory implements Factory<AddressMapper> {
  @Override
  public AddressMapper get() {
    return newInstance();
  }

  public static AddressMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddressMapper newInstance() {
    return new AddressMapper();
  }

  /**
   * The JVM initializes this holder class once, on first use by create(), so every create() call
   * returns the same factory.
   */
  private static final class InstanceHolder {
    private static final AddressMapper_Factory INSTANCE = new AddressMapper_Factory();
  }
}
