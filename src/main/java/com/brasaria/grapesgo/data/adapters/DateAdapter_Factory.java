/*
 * Supplies DateAdapter objects for dependency injection. create() returns one shared factory,
 * built lazily by its holder class, while get() and newInstance() build a new DateAdapter on every
 * call.
 */
package com.brasaria.grapesgo.data.adapters;

import dagger.internal.Factory;

public final class DateAdapter_Factory implements Factory<DateAdapter> {
  @Override
  public DateAdapter get() {
    return newInstance();
  }

  public static DateAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DateAdapter newInstance() {
    return new DateAdapter();
  }

  private static final class InstanceHolder {
    private static final DateAdapter_Factory INSTANCE = new DateAdapter_Factory();
  }
}
