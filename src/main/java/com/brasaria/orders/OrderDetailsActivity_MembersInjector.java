/*
 * Gives an OrderDetailsActivity its DispatchingAndroidInjector: injectMembers asks the single
 * Provider for an injector and passes it to the static setter, which assigns the activity's
 * androidInjector field.
 */
package com.brasaria.orders;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class OrderDetailsActivity_MembersInjector implements MembersInjector<OrderDetailsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public OrderDetailsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<OrderDetailsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new OrderDetailsActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(OrderDetailsActivity instance) {
    // get() is called on every injection, so the activity receives whatever instance the Provider
    // returns at that moment.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(OrderDetailsActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
