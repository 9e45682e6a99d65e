/*
 * Gives a SearchAddressFragment its Analytics instance from a Dagger provider. Unlike the other
 * address fragments here, it receives no view model factory.
 */
package com.brasaria.account.ui.addresses;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchAddressFragment_MembersInjector implements MembersInjector<SearchAddressFragment> {
  private final Provider<Analytics> analyticsProvider;

  public SearchAddressFragment_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SearchAddressFragment> create(
      Provider<Analytics> analyticsProvider) {
    return new SearchAddressFragment_MembersInjector(analyticsProvider);}

  @Override
  public void injectMembers(SearchAddressFragment instance) {
    // The provider is consulted on each injection, and the result is written directly to the
    // fragment's analytics field without a null check.
    injectAnalytics(instance, analyticsProvider.get());}

  public static void injectAnalytics(SearchAddressFragment instance, Analytics analytics) {
    instance.analytics = analytics;}
}
