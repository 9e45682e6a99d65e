/*
 * Dagger members injector for HomeActivity. It keeps one Provider per injected field, and for each
 * activity it pulls a value from every provider and assigns it straight to the activity's field.
 * These direct assignments only compile while the fields stay non-private, and each one overwrites
 * whatever the field held. Values are fetched when injection happens, not when this injector is
 * built, so one injector can serve several activity instances.
 */
package com.brasaria.home;

import com.brasaria.grapesgo.AppPreferences;
import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.di.ActiveInfoViewModelFactory;
import com.brasaria.grapesgo.ui.DeliveryInfoViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import io.intercom.android.sdk.Intercom;

import javax.inject.Provider;

/**
 * Sets HomeActivity's injected fields. DaggerHomeComponent calls the static inject methods one by
 * one; injectMembers sets them in the same order.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<DeliveryInfoViewModelFactory> deliveryInfoViewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Intercom> intercomProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ActiveInfoViewModelFactory> viewModelFactoryProvider;

  /**
   * Takes the providers in the same order as the fields are injected; create passes them through
   * unchanged.
   */
  public HomeActivity_MembersInjector(
      Provider<DeliveryInfoViewModelFactory> deliveryInfoViewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<Intercom> intercomProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ActiveInfoViewModelFactory> viewModelFactoryProvider) {
    this.deliveryInfoViewModelFactoryProvider = deliveryInfoViewModelFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.intercomProvider = intercomProvider;
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<DeliveryInfoViewModelFactory> deliveryInfoViewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<Intercom> intercomProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ActiveInfoViewModelFactory> viewModelFactoryProvider) {
    return new HomeActivity_MembersInjector(deliveryInfoViewModelFactoryProvider,
        androidInjectorProvider, appPreferencesProvider, intercomProvider, analyticsProvider,
        viewModelFactoryProvider);
  }

  /**
   * Each provider is asked once per call. If one throws, the fields after it stay unset while the
   * earlier ones keep their new values.
   */
  @Override
  public void injectMembers(HomeActivity instance) {
    injectDeliveryInfoViewModelFactory(instance, deliveryInfoViewModelFactoryProvider.get());
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
    // The Intercom instance comes from its provider like the other fields; nothing here configures
    // it.
    injectIntercom(instance, intercomProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Each static setter assigns one field, so a caller that already holds a value can set it
   * without a Provider.
   */
  public static void injectDeliveryInfoViewModelFactory(HomeActivity instance,
      DeliveryInfoViewModelFactory deliveryInfoViewModelFactory) {
    instance.deliveryInfoViewModelFactory = deliveryInfoViewModelFactory;
  }

  public static void injectAndroidInjector(HomeActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectAppPreferences(HomeActivity instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectIntercom(HomeActivity instance, Intercom intercom) {
    instance.intercom = intercom;
  }

  public static void injectAnalytics(HomeActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectViewModelFactory(HomeActivity instance,
      ActiveInfoViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
