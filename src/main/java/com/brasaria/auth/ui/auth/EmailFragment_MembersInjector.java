/*
 * Fills three fields of an EmailFragment, each from its own provider stored at construction: the
 * view model factory, analytics and the sign-up error handler. injectMembers reads all three
 * providers and hands each value to a matching static setter. The setters can also be called on
 * their own with values already in hand.
 */
package com.brasaria.auth.ui.auth;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailFragment_MembersInjector implements MembersInjector<EmailFragment> {
  private final Provider<AuthViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<SignUpErrorHandler> signUpErrorHandlerProvider;

  public EmailFragment_MembersInjector(Provider<AuthViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SignUpErrorHandler> signUpErrorHandlerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.signUpErrorHandlerProvider = signUpErrorHandlerProvider;
  }

  public static MembersInjector<EmailFragment> create(
      Provider<AuthViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SignUpErrorHandler> signUpErrorHandlerProvider) {
    return new EmailFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider, signUpErrorHandlerProvider);
  }

  @Override
  public void injectMembers(EmailFragment instance) {
    // The fields are assigned one after another with no rollback. If a later provider throws,
    // fields set earlier stay assigned and the rest keep their previous values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectSignUpErrorHandler(instance, signUpErrorHandlerProvider.get());
  }

  public static void injectViewModelFactory(EmailFragment instance,
      AuthViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(EmailFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectSignUpErrorHandler(EmailFragment instance,
      SignUpErrorHandler signUpErrorHandler) {
    // Stores the handler as given, null included, replacing any earlier one. The field must be
    // visible from this package for this write to compile.
    instance.signUpErrorHandler = signUpErrorHandler;
  }
}
