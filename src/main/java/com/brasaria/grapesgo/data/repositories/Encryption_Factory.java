/*
 * Supplies Encryption objects for injection. create() returns one lazily built shared factory, and
 * each get() or newInstance() call builds a separate Encryption.
 */
package com.brasaria.grapesgo.data.repositories;

import dagger.internal.Factory;

public final class Encryption_Factory implements Factory<Encryption> {
  @Override
  public Encryption get() {
    return newInstance();
  }

  public static Encryption_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Encryption newInstance() {
    return new Encryption();
  }

  private static final class InstanceHolder {
    private static final Encryption_Factory INSTANCE = new Encryption_Factory();
  }
}
