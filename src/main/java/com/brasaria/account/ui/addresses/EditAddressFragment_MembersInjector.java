/*
 * Injects an EditAddressFragment with an EditAddressViewModelFactory and an Analytics instance
 * taken from Dagger providers. The injector keeps both providers for its whole lifetime. Field
 * names and injection order are the same as in the AddressNicknameFragment injector.
 */
package com.brasaria.account.ui.addresses;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditAddressFragment_MembersInjector implements MembersInjector<EditAddressFragment> {
  private final Provider<EditAddressViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public EditAddressFragment_MembersInjector(
      Provider<EditAddressViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<EditAddressFragment> create(
      Provider<EditAddressViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new EditAddressFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);}

  @Override
  public void injectMembers(EditAddressFragment instance) {
    // Each injection pulls fresh values from both providers. The fragment's viewModelFactory and
    // analytics fields must be reachable from this package, because the static setters assign them
    // directly.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());}

  public static void injectViewModelFactory(EditAddressFragment instance,
      EditAddressViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;}

  public static void injectAnalytics(EditAddressFragment instance, Analytics analytics) {
    instance.analytics = analytics;}
}
