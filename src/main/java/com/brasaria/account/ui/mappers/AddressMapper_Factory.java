package com.brasaria.account.ui.mappers;

import dagger.internal.Factory;

/**
 * Builds the account AddressMapper, which has no dependencies; a new instance on every get().
 */
public final class AddressMapper_Factory implements Factory<AddressMapper> {
  private static final AddressMapper_Factory INSTANCE = new AddressMapper_Factory();

  @Override
  public AddressMapper get() {
    return newInstance();}

  public static AddressMapper_Factory create() {
    return INSTANCE;}

  public static AddressMapper newInstance() {
    return new AddressMapper();}
}
