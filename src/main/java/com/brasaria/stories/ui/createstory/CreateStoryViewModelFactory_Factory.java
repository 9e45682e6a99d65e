/*
 * Constructs CreateStoryViewModelFactory through its constructor, taking the ShopItemRepository
 * from a provider each time get() is called.
 */
package com.brasaria.stories.ui.createstory;

import com.brasaria.grapesgo.data.repositories.ShopItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateStoryViewModelFactory_Factory implements Factory<CreateStoryViewModelFactory> {
  private final Provider<ShopItemRepository> shopItemRepositoryProvider;

  public CreateStoryViewModelFactory_Factory(
      Provider<ShopItemRepository> shopItemRepositoryProvider) {
    this.shopItemRepositoryProvider = shopItemRepositoryProvider;
  }

  @Override
  public CreateStoryViewModelFactory get() {
    // No caching: every get() creates a new factory object around whatever repository the provider
    // returns.
    return newInstance(shopItemRepositoryProvider.get());
  }

  public static CreateStoryViewModelFactory_Factory create(
      Provider<ShopItemRepository> shopItemRepositoryProvider) {
    return new CreateStoryViewModelFactory_Factory(shopItemRepositoryProvider);
  }

  /**
   * Static so a component can build the factory from an already resolved repository, skipping the
   * provider.
   */
  public static CreateStoryViewModelFactory newInstance(ShopItemRepository shopItemRepository) {
    return new CreateStoryViewModelFactory(shopItemRepository);
  }
}
