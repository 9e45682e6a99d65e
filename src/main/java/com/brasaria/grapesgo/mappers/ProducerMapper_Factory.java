/*
 * Creates ProducerMapper objects, which have no dependencies, from one shared factory, with a new
 * mapper returned by each get() call.
 */
package com.brasaria.grapesgo.mappers;

import dagger.internal.Factory;

public final class ProducerMapper_Factory implements Factory<ProducerMapper> {
  @Override
  public ProducerMapper get() {
    return newInstance();
  }

  public static ProducerMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProducerMapper newInstance() {
    return new ProducerMapper();
  }

  /**
   * The JVM loads this nested class lazily, on the first create() call, and builds INSTANCE once,
   * so create() always returns the same object.
   */
  private static final class InstanceHolder {
    private static final ProducerMapper_Factory INSTANCE = new ProducerMapper_Factory();
  }
}
