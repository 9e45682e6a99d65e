/*
 * Injects an OutOfAreaFragment with an EditAddressViewModelFactory and Analytics from Dagger
 * providers. These are the same two dependencies the edit and nickname address fragments receive.
 * injectMembers queries each provider once per call, and the static setters let a caller supply
 * both values directly.
 */
package com.brasaria.account.ui.addresses;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OutOfAreaFragment_MembersInjector implements MembersInjector<OutOfAreaFragment> {
  private final Provider<EditAddressViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public OutOfAreaFragment_MembersInjector(
      Provider<EditAddressViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OutOfAreaFragment> create(
      Provider<EditAddressViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new OutOfAreaFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);}

  @Override
  public void injectMembers(OutOfAreaFragment instance) {
    // The factory is assigned before analytics. A second call overwrites both fields with new
    // provider results.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());}

  public static void injectViewModelFactory(OutOfAreaFragment instance,
      EditAddressViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;}

  public static void injectAnalytics(OutOfAreaFragment instance, Analytics analytics) {
    instance.analytics = analytics;}
}
