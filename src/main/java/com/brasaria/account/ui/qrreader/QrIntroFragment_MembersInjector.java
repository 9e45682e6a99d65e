package com.brasaria.account.ui.qrreader;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a QrIntroFragment with its Analytics.
 */
public final class QrIntroFragment_MembersInjector implements MembersInjector<QrIntroFragment> {
  private final Provider<Analytics> analyticsProvider;

  public QrIntroFragment_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<QrIntroFragment> create(Provider<Analytics> analyticsProvider) {
    return new QrIntroFragment_MembersInjector(analyticsProvider);}

  @Override
  public void injectMembers(QrIntroFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());}

  public static void injectAnalytics(QrIntroFragment instance, Analytics analytics) {
    instance.analytics = analytics;}
}
