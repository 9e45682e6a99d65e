package com.brasaria.account.ui.qrreader;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a QrReaderFragment with its Analytics.
 */
public final class QrReaderFragment_MembersInjector implements MembersInjector<QrReaderFragment> {
  private final Provider<Analytics> analyticsProvider;

  public QrReaderFragment_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<QrReaderFragment> create(Provider<Analytics> analyticsProvider) {
    return new QrReaderFragment_MembersInjector(analyticsProvider);}

  @Override
  public void injectMembers(QrReaderFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());}

  public static void injectAnalytics(QrReaderFragment instance, Analytics analytics) {
    instance.analytics = analytics;}
}
