/*
 * Supplies a ViewStoriesViewModelFactory by calling ViewStoriesModule with a ShopItemRepository
 * drawn from its provider. The static create() and provides method let callers build this factory
 * or call the module directly without an instance, and both routes end in the same null check.
 */
package com.brasaria.stories.di;

import com.brasaria.grapesgo.data.repositories.ShopItemRepository;
import com.brasaria.stories.ui.viewstories.ViewStoriesViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewStoriesModule_ProvidesViewStoriesViewModelFactoryFactory implements Factory<ViewStoriesViewModelFactory> {
  private final ViewStoriesModule module;

  private final Provider<ShopItemRepository> shopItemRepositoryProvider;

  public ViewStoriesModule_ProvidesViewStoriesViewModelFactoryFactory(ViewStoriesModule module,
      Provider<ShopItemRepository> shopItemRepositoryProvider) {
    this.module = module;
    this.shopItemRepositoryProvider = shopItemRepositoryProvider;
  }

  @Override
  public ViewStoriesViewModelFactory get() {
    // The repository is fetched per call; whether it is one shared object depends on how that
    // provider was built.
    return providesViewStoriesViewModelFactory(module, shopItemRepositoryProvider.get());
  }

  public static ViewStoriesModule_ProvidesViewStoriesViewModelFactoryFactory create(
      ViewStoriesModule module, Provider<ShopItemRepository> shopItemRepositoryProvider) {
    return new ViewStoriesModule_ProvidesViewStoriesViewModelFactoryFactory(module, shopItemRepositoryProvider);
  }

  public static ViewStoriesViewModelFactory providesViewStoriesViewModelFactory(
      ViewStoriesModule instance, ShopItemRepository shopItemRepository) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesViewStoriesViewModelFactory(shopItemRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
