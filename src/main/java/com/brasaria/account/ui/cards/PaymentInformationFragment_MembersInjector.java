/*
 * Injects a PaymentInformationFragment with three dependencies, each drawn from its own Dagger
 * provider: a PaymentInformationViewModelFactory, Analytics and a CCValidator. The constructor and
 * create() only store the providers, and values are resolved in injectMembers. Each static setter
 * writes one package-visible field and can be used on its own to supply a single dependency
 * without a provider.
 */
package com.brasaria.account.ui.cards;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.util.CCValidator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentInformationFragment_MembersInjector implements MembersInjector<PaymentInformationFragment> {
  private final Provider<PaymentInformationViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<CCValidator> ccValidatorProvider;

  public PaymentInformationFragment_MembersInjector(
      Provider<PaymentInformationViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider, Provider<CCValidator> ccValidatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.ccValidatorProvider = ccValidatorProvider;
  }

  public static MembersInjector<PaymentInformationFragment> create(
      Provider<PaymentInformationViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider, Provider<CCValidator> ccValidatorProvider) {
    return new PaymentInformationFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider, ccValidatorProvider);}

  @Override
  public void injectMembers(PaymentInformationFragment instance) {
    // Fields are set in this order: view model factory, analytics, validator. If a provider
    // throws, the fields already set keep their new values and the later ones are left untouched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectCcValidator(instance, ccValidatorProvider.get());}

  public static void injectViewModelFactory(PaymentInformationFragment instance,
      PaymentInformationViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;}

  public static void injectAnalytics(PaymentInformationFragment instance, Analytics analytics) {
    instance.analytics = analytics;}

  public static void injectCcValidator(PaymentInformationFragment instance,
      CCValidator ccValidator) {
    // The validator is assigned as given, with no null check, so a null argument leaves the
    // fragment without one.
    instance.ccValidator = ccValidator;}
}
