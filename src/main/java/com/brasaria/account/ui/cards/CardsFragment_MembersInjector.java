/*
 * Injects a CardsFragment with a CardsViewModelFactory and Analytics taken from Dagger providers.
 * injectMembers resolves the factory first and analytics second, passing each value to a static
 * setter that writes the fragment's field. Those setters can also be called with values obtained
 * elsewhere.
 */
package com.brasaria.account.ui.cards;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardsFragment_MembersInjector implements MembersInjector<CardsFragment> {
  private final Provider<CardsViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Both providers are kept for the life of the injector, so one injector can serve many
   * fragments.
   */
  public CardsFragment_MembersInjector(Provider<CardsViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<CardsFragment> create(
      Provider<CardsViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new CardsFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);}

  @Override
  public void injectMembers(CardsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());}

  public static void injectViewModelFactory(CardsFragment instance,
      CardsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;}

  public static void injectAnalytics(CardsFragment instance, Analytics analytics) {
    instance.analytics = analytics;}
}
