/*
 * Sets five dependencies on a ShopFragment. Each dependency has its own Provider, and
 * injectMembers asks each one for a value and passes it to the matching static setter, which
 * writes the fragment's field directly. A component that already holds a value can call the static
 * setters one at a time, without the Providers. Each injectMembers call runs get() again, so
 * whether the fragment gets a shared or a new object depends only on the Provider supplied.
 */
package com.brasaria.home.ui.shop;

import com.brasaria.grapesgo.AppPreferences;
import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.ui.DeliveryInfoViewModelFactory;
import com.brasaria.home.di.HomeFiltersViewModelFactory;
import com.brasaria.home.di.ShopViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopFragment_MembersInjector implements MembersInjector<ShopFragment> {
  private final Provider<ShopViewModelFactory> viewModelFactoryProvider;

  private final Provider<HomeFiltersViewModelFactory> filtersViewModelFactoryProvider;

  private final Provider<DeliveryInfoViewModelFactory> deliveryInfoViewModelFactoryProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Only stores the five Providers; no value is requested until injectMembers runs.
   */
  public ShopFragment_MembersInjector(
      Provider<ShopViewModelFactory> viewModelFactoryProvider,
      Provider<HomeFiltersViewModelFactory> filtersViewModelFactoryProvider,
      Provider<DeliveryInfoViewModelFactory> deliveryInfoViewModelFactoryProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.filtersViewModelFactoryProvider = filtersViewModelFactoryProvider;
    this.deliveryInfoViewModelFactoryProvider = deliveryInfoViewModelFactoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static twin of the constructor. The five Providers all have different element types, so
   * passing them in the wrong order fails to compile.
   */
  public static MembersInjector<ShopFragment> create(
      Provider<ShopViewModelFactory> viewModelFactoryProvider,
      Provider<HomeFiltersViewModelFactory> filtersViewModelFactoryProvider,
      Provider<DeliveryInfoViewModelFactory> deliveryInfoViewModelFactoryProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<Analytics> analyticsProvider) {
    return new ShopFragment_MembersInjector(viewModelFactoryProvider, filtersViewModelFactoryProvider, deliveryInfoViewModelFactoryProvider, appPreferencesProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ShopFragment instance) {
    // Fields are set in declaration order; if one get() throws, the fields after it stay unset on
    // the fragment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFiltersViewModelFactory(instance, filtersViewModelFactoryProvider.get());
    injectDeliveryInfoViewModelFactory(instance, deliveryInfoViewModelFactoryProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Like the other four setters, this assigns the field with no null check, so a null argument
   * leaves the field null.
   */
  public static void injectViewModelFactory(ShopFragment instance,
      ShopViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFiltersViewModelFactory(ShopFragment instance,
      HomeFiltersViewModelFactory filtersViewModelFactory) {
    instance.filtersViewModelFactory = filtersViewModelFactory;
  }

  public static void injectDeliveryInfoViewModelFactory(ShopFragment instance,
      DeliveryInfoViewModelFactory deliveryInfoViewModelFactory) {
    instance.deliveryInfoViewModelFactory = deliveryInfoViewModelFactory;
  }

  public static void injectAppPreferences(ShopFragment instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectAnalytics(ShopFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
