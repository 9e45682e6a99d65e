/*
 * Hands a QuizActivity its DispatchingAndroidInjector by taking one from the stored provider and
 * assigning the activity's androidInjector field, which the activity then holds for injecting its
 * fragments.
 */
package com.brasaria.quiz;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class QuizActivity_MembersInjector implements MembersInjector<QuizActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public QuizActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<QuizActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new QuizActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(QuizActivity instance) {
    // The provider is read on every injection, so each activity receives whatever instance the
    // provider returns at that moment.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(QuizActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
