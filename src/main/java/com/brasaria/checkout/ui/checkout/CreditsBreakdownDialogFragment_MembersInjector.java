/*
 * Sets the one injectable field of a CreditsBreakdownDialogFragment, its CheckoutViewModelFactory.
 * Unlike the checkout and voucher injectors, it takes no analytics provider. create wraps the
 * provider, and injectMembers resolves it on each call before assigning the value through the
 * static setter.
 */
package com.brasaria.checkout.ui.checkout;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditsBreakdownDialogFragment_MembersInjector
    implements MembersInjector<CreditsBreakdownDialogFragment> {
  private final Provider<CheckoutViewModelFactory> viewModelFactoryProvider;

  public CreditsBreakdownDialogFragment_MembersInjector(
      Provider<CheckoutViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CreditsBreakdownDialogFragment> create(
      Provider<CheckoutViewModelFactory> viewModelFactoryProvider) {
    return new CreditsBreakdownDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CreditsBreakdownDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay visible within this package.
   */
  public static void injectViewModelFactory(
      CreditsBreakdownDialogFragment instance, CheckoutViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
