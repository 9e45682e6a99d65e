/*
 * Assigns an EditAddressViewModelFactory and an Analytics instance to a
 * RefineAddressEntranceFragment. The constructor stores two Dagger providers, and injectMembers
 * draws one value from each and hands them to the static setters. The setters write the fragment's
 * fields directly, so those fields must be visible within the package.
 */
package com.brasaria.account.ui.addresses;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefineAddressEntranceFragment_MembersInjector implements MembersInjector<RefineAddressEntranceFragment> {
  private final Provider<EditAddressViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public RefineAddressEntranceFragment_MembersInjector(
      Provider<EditAddressViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<RefineAddressEntranceFragment> create(
      Provider<EditAddressViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new RefineAddressEntranceFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);}

  @Override
  public void injectMembers(RefineAddressEntranceFragment instance) {
    // Nothing here checks whether the fragment was already injected, so calling injectMembers
    // again replaces both fields with fresh provider values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());}

  public static void injectViewModelFactory(RefineAddressEntranceFragment instance,
      EditAddressViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;}

  public static void injectAnalytics(RefineAddressEntranceFragment instance, Analytics analytics) {
    instance.analytics = analytics;}
}
