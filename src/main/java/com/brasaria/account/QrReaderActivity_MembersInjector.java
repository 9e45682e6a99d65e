/*
 * Gives a QrReaderActivity its androidInjector field. On each injectMembers call it asks the
 * stored provider for a DispatchingAndroidInjector and writes it through the static
 * injectAndroidInjector, which callers can also use directly with a value they already hold.
 */
package com.brasaria.account;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class QrReaderActivity_MembersInjector      implements MembersInjector<QrReaderActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public QrReaderActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<QrReaderActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    // Static factory with the same effect as calling the constructor.
    return new QrReaderActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(QrReaderActivity instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(
      QrReaderActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
