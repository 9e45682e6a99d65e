/*
 * Fills the two injectable fields of a ProductDetailActivity: the Android injector that dispatches
 * to fragment subcomponents, and the view-model factory. Both arrive as providers, and
 * injectMembers asks each one for a value on every call, setting the injector first and then the
 * factory. The static inject methods write the fields directly, so a component can supply ready
 * values without going through providers.
 */
package com.brasaria.grapesgo.productdetail;

import com.brasaria.grapesgo.di.ActiveInfoViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProductDetailActivity_MembersInjector implements MembersInjector<ProductDetailActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ActiveInfoViewModelFactory> viewModelFactoryProvider;

  public ProductDetailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ActiveInfoViewModelFactory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProductDetailActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ActiveInfoViewModelFactory> viewModelFactoryProvider) {
    return new ProductDetailActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProductDetailActivity instance) {
    // get() runs at injection time, not at construction, so a provider that builds new objects
    // yields a new instance for each injected activity.
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAndroidInjector(ProductDetailActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectViewModelFactory(ProductDetailActivity instance,
      ActiveInfoViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
