/*
 * Sets the two injected fields of a CreateStoryActivity, the dispatching injector and the
 * view-model factory, from stored Providers. injectMembers resolves the android injector first and
 * the factory second, each through a static setter that a component can also call directly with
 * values it built itself, as DaggerStoriesComponent does.
 */
package com.brasaria.stories;

import com.brasaria.stories.ui.createstory.CreateStoryViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CreateStoryActivity_MembersInjector implements MembersInjector<CreateStoryActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CreateStoryViewModelFactory> viewModelFactoryProvider;

  public CreateStoryActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CreateStoryViewModelFactory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CreateStoryActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CreateStoryViewModelFactory> viewModelFactoryProvider) {
    return new CreateStoryActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CreateStoryActivity instance) {
    // Both providers are resolved on every injectMembers call, so a second injection into the same
    // activity replaces both fields.
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAndroidInjector(CreateStoryActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // Field write, so androidInjector is not private in CreateStoryActivity.
    instance.androidInjector = androidInjector;
  }

  public static void injectViewModelFactory(CreateStoryActivity instance,
      CreateStoryViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
