/*
 * Builds WineCompactMapper objects around a UserMapper taken from the injected provider, which is
 * asked again on every get() call. Any sharing of the UserMapper comes from how that provider is
 * bound, and newInstance builds the mapper from one the caller already holds.
 */
package com.brasaria.grapesgo.mappers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WineCompactMapper_Factory implements Factory<WineCompactMapper> {
  private final Provider<UserMapper> userMapperProvider;

  public WineCompactMapper_Factory(Provider<UserMapper> userMapperProvider) {
    this.userMapperProvider = userMapperProvider;
  }

  @Override
  public WineCompactMapper get() {
    return new WineCompactMapper(userMapperProvider.get());
  }

  public static WineCompactMapper_Factory create(Provider<UserMapper> userMapperProvider) {
    return new WineCompactMapper_Factory(userMapperProvider);
  }

  /**
   * Proxies {@link WineCompactMapper#WineCompactMapper(UserMapper)}.
   */
  public static WineCompactMapper newInstance(UserMapper userMapper) {
    return new WineCompactMapper(userMapper);
  }
}
