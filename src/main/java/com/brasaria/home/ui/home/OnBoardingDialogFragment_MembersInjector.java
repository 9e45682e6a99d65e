/*
 * Fills three fields of an OnBoardingDialogFragment through Dagger: the paged view-model factory,
 * app preferences and analytics. The constructor or create stores one provider per field.
 * injectMembers then fetches one value from each provider and routes it to its own static setter,
 * and each setter assigns a package-visible field on the fragment directly.
 */
package com.brasaria.home.ui.home;

import com.brasaria.grapesgo.AppPreferences;
import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingDialogFragment_MembersInjector implements MembersInjector<OnBoardingDialogFragment> {
  private final Provider<PagedViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  public OnBoardingDialogFragment_MembersInjector(
      Provider<PagedViewModelFactory> viewModelFactoryProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OnBoardingDialogFragment> create(
      Provider<PagedViewModelFactory> viewModelFactoryProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<Analytics> analyticsProvider) {
    return new OnBoardingDialogFragment_MembersInjector(viewModelFactoryProvider, appPreferencesProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(OnBoardingDialogFragment instance) {
    // Fields are set in a fixed order: factory, then preferences, then analytics. If a provider's
    // get() throws, the fields before it are already assigned and the fields after it stay unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(OnBoardingDialogFragment instance,
      PagedViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppPreferences(OnBoardingDialogFragment instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  /**
   * The field is assigned with no check, so a null argument leaves the field null.
   */
  public static void injectAnalytics(OnBoardingDialogFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
