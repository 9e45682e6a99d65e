/*
 * Supplies new MediaMapper objects, which take no arguments, through one shared factory; every
 * get() call returns a new mapper.
 */
package com.brasaria.grapesgo.mappers;

import dagger.internal.Factory;

public final class MediaMapper_Factory implements Factory<MediaMapper> {
  @Override
  public MediaMapper get() {
    return newInstance();
  }

  public static MediaMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaMapper newInstance() {
    return new MediaMapper();
  }

  /**
   * The holder class is initialized once, on its first access from create(), so all callers of
   * create() share this instance.
   */
  private static final class InstanceHolder {
    private static final MediaMapper_Factory INSTANCE = new MediaMapper_Factory();
  }
}
