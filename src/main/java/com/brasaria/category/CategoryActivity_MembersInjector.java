/*
 * Fills the injectable fields of a CategoryActivity from three providers stored at construction.
 * injectMembers asks each provider for a value in a fixed order: the Android injector, then the
 * category view-model factory, then the general view-model factory. Each value goes to a static
 * setter that writes the matching field directly. The setters can also be called alone to set one
 * field without touching the others.
 */
package com.brasaria.category;

import com.brasaria.grapesgo.di.ActiveInfoViewModelFactory;
import com.brasaria.grapesgo.ui.dialogs.PagedViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CategoryActivity_MembersInjector implements MembersInjector<CategoryActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<PagedViewModelFactory> categoryViewModelFactoryProvider;

  private final Provider<ActiveInfoViewModelFactory> viewModelFactoryProvider;

  public CategoryActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PagedViewModelFactory> categoryViewModelFactoryProvider,
      Provider<ActiveInfoViewModelFactory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.categoryViewModelFactoryProvider = categoryViewModelFactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Same as calling the constructor. The providers are only stored here, so nothing is resolved
   * until injectMembers runs.
   */
  public static MembersInjector<CategoryActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PagedViewModelFactory> categoryViewModelFactoryProvider,
      Provider<ActiveInfoViewModelFactory> viewModelFactoryProvider) {
    return new CategoryActivity_MembersInjector(androidInjectorProvider, categoryViewModelFactoryProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CategoryActivity instance) {
    // get() is called on every injection, so an unscoped provider can give each activity its own
    // instance.
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCategoryViewModelFactory(instance, categoryViewModelFactoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAndroidInjector(CategoryActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // Writes the field directly, so the field must be visible to this class in the same package
    // and cannot be private.
    instance.androidInjector = androidInjector;
  }

  public static void injectCategoryViewModelFactory(CategoryActivity instance,
      PagedViewModelFactory categoryViewModelFactory) {
    instance.categoryViewModelFactory = categoryViewModelFactory;
  }

  public static void injectViewModelFactory(CategoryActivity instance,
      ActiveInfoViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
