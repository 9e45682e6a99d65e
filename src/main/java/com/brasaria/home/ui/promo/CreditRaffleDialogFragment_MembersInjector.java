/*
 * Sets the viewModelFactory field of a CreditRaffleDialogFragment through Dagger. The constructor
 * or create stores the provider, and each injectMembers call fetches one
 * CreditRaffleViewModelFactory and hands it to the static setter.
 */
package com.brasaria.home.ui.promo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditRaffleDialogFragment_MembersInjector implements MembersInjector<CreditRaffleDialogFragment> {
  private final Provider<CreditRaffleViewModelFactory> viewModelFactoryProvider;

  public CreditRaffleDialogFragment_MembersInjector(
      Provider<CreditRaffleViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CreditRaffleDialogFragment> create(
      Provider<CreditRaffleViewModelFactory> viewModelFactoryProvider) {
    return new CreditRaffleDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CreditRaffleDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CreditRaffleDialogFragment instance,
      CreditRaffleViewModelFactory viewModelFactory) {
    // The field is written directly, so it must be visible from this package, and any earlier
    // value is replaced.
    instance.viewModelFactory = viewModelFactory;
  }
}
