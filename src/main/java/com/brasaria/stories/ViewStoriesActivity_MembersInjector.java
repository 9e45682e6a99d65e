/*
 * Sets the view-model factory and dispatching injector fields of a ViewStoriesActivity from two
 * stored Providers. Unlike the create-story injector, the constructor and injectMembers take the
 * factory first, so arguments to create must follow that order; each field also has a static
 * setter that DaggerStoriesComponent calls directly with values it resolves itself.
 */
package com.brasaria.stories;

import com.brasaria.stories.ui.viewstories.ViewStoriesViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ViewStoriesActivity_MembersInjector implements MembersInjector<ViewStoriesActivity> {
  private final Provider<ViewStoriesViewModelFactory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ViewStoriesActivity_MembersInjector(
      Provider<ViewStoriesViewModelFactory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ViewStoriesActivity> create(
      Provider<ViewStoriesViewModelFactory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new ViewStoriesActivity_MembersInjector(viewModelFactoryProvider, androidInjectorProvider);
  }

  @Override
  public void injectMembers(ViewStoriesActivity instance) {
    // Provider values are fetched anew on each call, factory before android injector; injecting
    // twice overwrites both fields.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectViewModelFactory(ViewStoriesActivity instance,
      ViewStoriesViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAndroidInjector(ViewStoriesActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // Direct write, so the field needs at least package visibility.
    instance.androidInjector = androidInjector;
  }
}
