/*
 * Fills five fields of a ProfileFragment through Dagger: the profile view-model factory, an
 * ActiveInfoViewModelFactory, the Intercom client, analytics and app preferences. The constructor
 * or create stores one provider per dependency. injectMembers pulls one value from each provider
 * and passes it to the matching static setter, and each setter writes one package-visible field of
 * the fragment. The setters are public and static, so a caller can fill a fragment with ready
 * values and no providers.
 */
package com.brasaria.home.ui.profile;

import com.brasaria.grapesgo.AppPreferences;
import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.di.ActiveInfoViewModelFactory;

import dagger.MembersInjector;

import io.intercom.android.sdk.Intercom;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ProfileViewModelFactory> viewModelFactoryProvider;

  private final Provider<ActiveInfoViewModelFactory> activeInfoViewModelFactoryProvider;

  private final Provider<Intercom> intercomProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  /**
   * The five parameters arrive in the same order that injectMembers uses, and create forwards them
   * unchanged.
   */
  public ProfileFragment_MembersInjector(Provider<ProfileViewModelFactory> viewModelFactoryProvider,
      Provider<ActiveInfoViewModelFactory> activeInfoViewModelFactoryProvider,
      Provider<Intercom> intercomProvider, Provider<Analytics> analyticsProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activeInfoViewModelFactoryProvider = activeInfoViewModelFactoryProvider;
    this.intercomProvider = intercomProvider;
    this.analyticsProvider = analyticsProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ProfileViewModelFactory> viewModelFactoryProvider,
      Provider<ActiveInfoViewModelFactory> activeInfoViewModelFactoryProvider,
      Provider<Intercom> intercomProvider, Provider<Analytics> analyticsProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new ProfileFragment_MembersInjector(viewModelFactoryProvider, activeInfoViewModelFactoryProvider, intercomProvider, analyticsProvider, appPreferencesProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Each get() call is made just before its setter, in the order below. An exception from one
    // provider stops the rest, so later fields such as appPreferences stay unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectActiveInfoViewModelFactory(instance, activeInfoViewModelFactoryProvider.get());
    injectIntercom(instance, intercomProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  public static void injectViewModelFactory(ProfileFragment instance,
      ProfileViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectActiveInfoViewModelFactory(ProfileFragment instance,
      ActiveInfoViewModelFactory activeInfoViewModelFactory) {
    instance.activeInfoViewModelFactory = activeInfoViewModelFactory;
  }

  /**
   * Intercom is set like the other fields, by plain assignment, so the fragment receives whatever
   * instance the provider returns.
   */
  public static void injectIntercom(ProfileFragment instance, Intercom intercom) {
    instance.intercom = intercom;
  }

  public static void injectAnalytics(ProfileFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAppPreferences(ProfileFragment instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
