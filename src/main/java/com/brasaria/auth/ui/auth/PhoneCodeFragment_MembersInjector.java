/*
 * Fills a PhoneCodeFragment's view model factory, analytics and sign-up error handler fields.
 * injectMembers asks each of the three stored providers for a value on every call and passes it to
 * the matching static setter. This uses the same SignUpErrorHandler binding as the email step, so
 * both fragments get whatever that provider returns.
 */
package com.brasaria.auth.ui.auth;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneCodeFragment_MembersInjector implements MembersInjector<PhoneCodeFragment> {
  private final Provider<AuthViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<SignUpErrorHandler> signUpErrorHandlerProvider;

  public PhoneCodeFragment_MembersInjector(Provider<AuthViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SignUpErrorHandler> signUpErrorHandlerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.signUpErrorHandlerProvider = signUpErrorHandlerProvider;
  }

  public static MembersInjector<PhoneCodeFragment> create(
      Provider<AuthViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SignUpErrorHandler> signUpErrorHandlerProvider) {
    return new PhoneCodeFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider, signUpErrorHandlerProvider);
  }

  @Override
  public void injectMembers(PhoneCodeFragment instance) {
    // The three assignments run in fixed order and stop at the first provider that throws. Fields
    // already written are kept, and later ones are left untouched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectSignUpErrorHandler(instance, signUpErrorHandlerProvider.get());
  }

  public static void injectViewModelFactory(PhoneCodeFragment instance,
      AuthViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(PhoneCodeFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectSignUpErrorHandler(PhoneCodeFragment instance,
      SignUpErrorHandler signUpErrorHandler) {
    // A plain field write. Calling it again replaces the handler, and passing null clears it.
    instance.signUpErrorHandler = signUpErrorHandler;
  }
}
