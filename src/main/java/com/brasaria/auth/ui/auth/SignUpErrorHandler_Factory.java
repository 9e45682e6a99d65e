/*
 * Builds SignUpErrorHandler instances from a Moshi provider. get fetches Moshi on every call and
 * passes it to newInstance, which calls the constructor.
 */
package com.brasaria.auth.ui.auth;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpErrorHandler_Factory implements Factory<SignUpErrorHandler> {
  private final Provider<Moshi> moshiProvider;

  public SignUpErrorHandler_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public SignUpErrorHandler get() {
    // No caching happens at this level. Whether handlers share a Moshi depends on the provider
    // passed to create.
    return newInstance(moshiProvider.get());
  }

  public static SignUpErrorHandler_Factory create(Provider<Moshi> moshiProvider) {
    return new SignUpErrorHandler_Factory(moshiProvider);
  }

  public static SignUpErrorHandler newInstance(Moshi moshi) {
    return new SignUpErrorHandler(moshi);
  }
}
