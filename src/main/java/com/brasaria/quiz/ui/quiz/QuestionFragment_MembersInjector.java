/*
 * Gives a QuestionFragment its Analytics object: injectMembers asks the stored provider for a
 * value on each call and passes it to the static injectAnalytics.
 */
package com.brasaria.quiz.ui.quiz;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionFragment_MembersInjector implements MembersInjector<QuestionFragment> {
  private final Provider<Analytics> analyticsProvider;

  public QuestionFragment_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<QuestionFragment> create(Provider<Analytics> analyticsProvider) {
    return new QuestionFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(QuestionFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Assigns the field directly, so QuestionFragment must keep analytics visible within this
   * package; callers that already hold an Analytics can use this without a provider.
   */
  public static void injectAnalytics(QuestionFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
