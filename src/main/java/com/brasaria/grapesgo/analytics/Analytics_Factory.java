/*
 * Supplies Analytics objects built from a list of trackers: get asks the provider for the list,
 * and newInstance passes it to the Analytics constructor.
 */
package com.brasaria.grapesgo.analytics;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class Analytics_Factory implements Factory<Analytics> {
  private final Provider<List<? extends Tracker>> trackersProvider;

  public Analytics_Factory(Provider<List<? extends Tracker>> trackersProvider) {
    this.trackersProvider = trackersProvider;
  }

  @Override
  public Analytics get() {
    return newInstance(trackersProvider.get());
  }

  public static Analytics_Factory create(Provider<List<? extends Tracker>> trackersProvider) {
    return new Analytics_Factory(trackersProvider);
  }

  /**
   * The list reference goes straight to the constructor; no copy is made here.
   */
  public static Analytics newInstance(List<? extends Tracker> trackers) {
    return new Analytics(trackers);
  }
}
