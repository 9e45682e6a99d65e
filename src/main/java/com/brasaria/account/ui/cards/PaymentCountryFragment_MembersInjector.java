/*
 * Sets the analytics field of a PaymentCountryFragment from a Dagger provider. Analytics is the
 * only dependency this fragment receives here.
 */
package com.brasaria.account.ui.cards;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentCountryFragment_MembersInjector implements MembersInjector<PaymentCountryFragment> {
  private final Provider<Analytics> analyticsProvider;

  public PaymentCountryFragment_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PaymentCountryFragment> create(
      Provider<Analytics> analyticsProvider) {
    return new PaymentCountryFragment_MembersInjector(analyticsProvider);}

  @Override
  public void injectMembers(PaymentCountryFragment instance) {
    // One provider value is drawn per injection, so injecting again replaces the field with
    // whatever the provider yields next.
    injectAnalytics(instance, analyticsProvider.get());}

  public static void injectAnalytics(PaymentCountryFragment instance, Analytics analytics) {
    instance.analytics = analytics;}
}
