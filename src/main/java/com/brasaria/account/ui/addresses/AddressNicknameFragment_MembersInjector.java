/*
 * Fills two fields of an AddressNicknameFragment, the EditAddressViewModelFactory and Analytics,
 * from Dagger providers held by the injector. injectMembers pulls one value from each provider and
 * passes it to the matching static setter. The static setters can also be called directly with
 * ready values, bypassing the providers.
 */
package com.brasaria.account.ui.addresses;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressNicknameFragment_MembersInjector implements MembersInjector<AddressNicknameFragment> {
  private final Provider<EditAddressViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public AddressNicknameFragment_MembersInjector(
      Provider<EditAddressViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AddressNicknameFragment> create(
      Provider<EditAddressViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new AddressNicknameFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);}

  @Override
  public void injectMembers(AddressNicknameFragment instance) {
    // The view model factory is set before analytics. Neither setter checks for null, so whatever
    // each provider returns is stored as is.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());}

  public static void injectViewModelFactory(AddressNicknameFragment instance,
      EditAddressViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;}

  public static void injectAnalytics(AddressNicknameFragment instance, Analytics analytics) {
    instance.analytics = analytics;}
}
