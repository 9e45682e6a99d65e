/*
 * Supplies IntercomEventLogger objects. get fetches an Intercom client from its provider on every
 * call, and newInstance wraps it in a new logger, so each get returns a new logger instance.
 */
package com.brasaria.grapesgo.analytics;

import dagger.internal.Factory;

import io.intercom.android.sdk.Intercom;

import javax.inject.Provider;

public final class IntercomEventLogger_Factory implements Factory<IntercomEventLogger> {
  private final Provider<Intercom> intercomProvider;

  public IntercomEventLogger_Factory(Provider<Intercom> intercomProvider) {
    this.intercomProvider = intercomProvider;
  }

  @Override
  public IntercomEventLogger get() {
    return newInstance(intercomProvider.get());
  }

  public static IntercomEventLogger_Factory create(Provider<Intercom> intercomProvider) {
    return new IntercomEventLogger_Factory(intercomProvider);
  }

  /**
   * Usable without a provider when an Intercom client is already at hand.
   */
  public static IntercomEventLogger newInstance(Intercom intercom) {
    return new IntercomEventLogger(intercom);
  }
}
