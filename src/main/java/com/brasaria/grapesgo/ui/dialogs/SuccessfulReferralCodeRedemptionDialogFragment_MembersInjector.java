/*
 * Injects only the analytics field of a SuccessfulReferralCodeRedemptionDialogFragment; unlike the
 * other dialog injectors here, it takes no view-model factory.
 */
package com.brasaria.grapesgo.ui.dialogs;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuccessfulReferralCodeRedemptionDialogFragment_MembersInjector implements MembersInjector<SuccessfulReferralCodeRedemptionDialogFragment> {
  private final Provider<Analytics> analyticsProvider;

  public SuccessfulReferralCodeRedemptionDialogFragment_MembersInjector(
      Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SuccessfulReferralCodeRedemptionDialogFragment> create(
      Provider<Analytics> analyticsProvider) {
    return new SuccessfulReferralCodeRedemptionDialogFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(SuccessfulReferralCodeRedemptionDialogFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(SuccessfulReferralCodeRedemptionDialogFragment instance,
      Analytics analytics) {
    instance.analytics = analytics;
  }
}
