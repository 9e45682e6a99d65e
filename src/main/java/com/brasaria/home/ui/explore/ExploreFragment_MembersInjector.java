/*
 * Sets the viewModelFactory field of an ExploreFragment from a Dagger Provider. The constructor or
 * create stores the provider, and injectMembers fetches one value and hands it to the static
 * setter.
 */
package com.brasaria.home.ui.explore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExploreFragment_MembersInjector implements MembersInjector<ExploreFragment> {
  private final Provider<ExploreViewModelFactory> viewModelFactoryProvider;

  public ExploreFragment_MembersInjector(Provider<ExploreViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ExploreFragment> create(
      Provider<ExploreViewModelFactory> viewModelFactoryProvider) {
    return new ExploreFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ExploreFragment instance) {
    // A new get() call runs on every injection, so whether fragments share one factory depends on
    // how the provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ExploreFragment instance,
      ExploreViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
