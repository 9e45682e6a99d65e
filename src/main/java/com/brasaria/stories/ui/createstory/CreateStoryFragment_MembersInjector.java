/*
 * Fills a CreateStoryFragment's view-model factory field from a provider: injectMembers() resolves
 * the provider and passes the value to the static setter.
 */
package com.brasaria.stories.ui.createstory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateStoryFragment_MembersInjector implements MembersInjector<CreateStoryFragment> {
  private final Provider<CreateStoryViewModelFactory> viewModelFactoryProvider;

  public CreateStoryFragment_MembersInjector(
      Provider<CreateStoryViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CreateStoryFragment> create(
      Provider<CreateStoryViewModelFactory> viewModelFactoryProvider) {
    return new CreateStoryFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CreateStoryFragment instance) {
    // Each injection asks the provider again, so two fragments may receive distinct factories.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CreateStoryFragment instance,
      CreateStoryViewModelFactory viewModelFactory) {
    // Direct field write: viewModelFactory must not be private, and no null check is done here.
    instance.viewModelFactory = viewModelFactory;
  }
}
