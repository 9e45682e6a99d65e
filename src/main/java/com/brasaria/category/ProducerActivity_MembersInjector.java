/*
 * Populates a ProducerActivity's injected fields from three providers kept since construction.
 * injectMembers pulls one value from each provider, in the order Android injector, producer
 * view-model factory, general view-model factory. It passes each value to a static setter that
 * assigns the corresponding field. Because the setters are static and public, other code can set
 * one field on its own without building this injector.
 */
package com.brasaria.category;

import com.brasaria.grapesgo.di.ActiveInfoViewModelFactory;
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ProducerActivity_MembersInjector implements MembersInjector<ProducerActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<PagedViewModelFactory> producerViewModelFactoryProvider;

  private final Provider<ActiveInfoViewModelFactory> viewModelFactoryProvider;

  public ProducerActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PagedViewModelFactory> producerViewModelFactoryProvider,
      Provider<ActiveInfoViewModelFactory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.producerViewModelFactoryProvider = producerViewModelFactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Only wraps the constructor. No provider is queried at creation time; lookups are deferred to
   * injectMembers.
   */
  public static MembersInjector<ProducerActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PagedViewModelFactory> producerViewModelFactoryProvider,
      Provider<ActiveInfoViewModelFactory> viewModelFactoryProvider) {
    return new ProducerActivity_MembersInjector(androidInjectorProvider, producerViewModelFactoryProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProducerActivity instance) {
    // Values are fetched per call. Injecting two activities calls each provider twice, and whether
    // they share instances depends on the provider.
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectProducerViewModelFactory(instance, producerViewModelFactoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAndroidInjector(ProducerActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectProducerViewModelFactory(ProducerActivity instance,
      PagedViewModelFactory producerViewModelFactory) {
    // Plain field assignment from outside the class, which requires producerViewModelFactory to be
    // accessible within this package.
    instance.producerViewModelFactory = producerViewModelFactory;
  }

  public static void injectViewModelFactory(ProducerActivity instance,
      ActiveInfoViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
