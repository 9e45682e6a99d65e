/*
 * Injects a DialCodeDialogFragment with its AuthViewModelFactory. injectMembers takes one value
 * from the stored provider and passes it to the static setter, which assigns the fragment's
 * viewModelFactory field.
 */
package com.brasaria.auth.ui.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialCodeDialogFragment_MembersInjector implements MembersInjector<DialCodeDialogFragment> {
  private final Provider<AuthViewModelFactory> viewModelFactoryProvider;

  public DialCodeDialogFragment_MembersInjector(
      Provider<AuthViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DialCodeDialogFragment> create(
      Provider<AuthViewModelFactory> viewModelFactoryProvider) {
    return new DialCodeDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DialCodeDialogFragment instance) {
    // A fresh get happens on each injection, so a fragment injected again receives whatever the
    // provider yields at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DialCodeDialogFragment instance,
      AuthViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
