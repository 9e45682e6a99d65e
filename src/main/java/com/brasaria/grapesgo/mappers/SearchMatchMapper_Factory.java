/*
 * Gives out new SearchMatchMapper objects, which take no arguments, from one shared factory; each
 * get() call makes a fresh mapper.
 */
package com.brasaria.grapesgo.mappers;

import dagger.internal.Factory;

public final class SearchMatchMapper_Factory implements Factory<SearchMatchMapper> {
  @Override
  public SearchMatchMapper get() {
    return newInstance();
  }

  public static SearchMatchMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchMatchMapper newInstance() {
    return new SearchMatchMapper();
  }

  /**
   * Because the JVM initializes this class only on first access, INSTANCE is created once, on the
   * first create() call, and then reused.
   */
  private static final class InstanceHolder {
    private static final SearchMatchMapper_Factory INSTANCE = new SearchMatchMapper_Factory();
  }
}
