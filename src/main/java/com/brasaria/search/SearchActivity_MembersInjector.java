/*
 * Injects a SearchActivity with a SearchViewModelFactory and a DispatchingAndroidInjector, the
 * object that passes injection on to other objects such as fragments according to their class.
 * injectMembers reads both providers once per call and sets the factory before the injector. The
 * static setters assign the fields directly and are what DaggerSearchComponent calls, passing
 * values it builds itself.
 */
package com.brasaria.search;

import com.brasaria.search.ui.search.SearchViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchViewModelFactory> viewModelFactoryProvider;

  /**
   * Typed on Object so that one injector can route any kind of object, choosing a factory by the
   * object's runtime class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public SearchActivity_MembersInjector(
      Provider<SearchViewModelFactory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SearchViewModelFactory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new SearchActivity_MembersInjector(viewModelFactoryProvider, androidInjectorProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectViewModelFactory(SearchActivity instance,
      SearchViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAndroidInjector(SearchActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
