/*
 * Sets the viewModelFactory field of a PendingReferralBottomSheetDialogFragment through Dagger.
 * The constructor or create keeps a ReferViewModelFactory provider, and injectMembers passes one
 * value from it to the static setter.
 */
package com.brasaria.home.ui.refer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PendingReferralBottomSheetDialogFragment_MembersInjector implements MembersInjector<PendingReferralBottomSheetDialogFragment> {
  /**
   * ReferFragment_MembersInjector uses the same factory type, so both referral screens get their
   * view models from a ReferViewModelFactory.
   */
  private final Provider<ReferViewModelFactory> viewModelFactoryProvider;

  public PendingReferralBottomSheetDialogFragment_MembersInjector(
      Provider<ReferViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PendingReferralBottomSheetDialogFragment> create(
      Provider<ReferViewModelFactory> viewModelFactoryProvider) {
    return new PendingReferralBottomSheetDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PendingReferralBottomSheetDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PendingReferralBottomSheetDialogFragment instance,
      ReferViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
