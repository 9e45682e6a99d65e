/*
 * Sets the analytics field of a QuizIntroFragment: the provider given to create or to the
 * constructor is asked for a value on each injectMembers call, and injectAnalytics assigns it
 * directly, so it also serves callers that already hold an Analytics instance.
 */
package com.brasaria.quiz.ui.quiz;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuizIntroFragment_MembersInjector implements MembersInjector<QuizIntroFragment> {
  private final Provider<Analytics> analyticsProvider;

  public QuizIntroFragment_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<QuizIntroFragment> create(Provider<Analytics> analyticsProvider) {
    return new QuizIntroFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(QuizIntroFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(QuizIntroFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
