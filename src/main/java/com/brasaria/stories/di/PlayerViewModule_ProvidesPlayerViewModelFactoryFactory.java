/*
 * Hands out a PlayerViewViewModelFactory by asking the PlayerViewModule for one, passing it the
 * Application taken from the injected provider. get() resolves the Application and delegates to
 * the static method, which rejects a null result.
 */
package com.brasaria.stories.di;

import android.app.Application;

import com.brasaria.stories.ui.viewstories.PlayerViewViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerViewModule_ProvidesPlayerViewModelFactoryFactory implements Factory<PlayerViewViewModelFactory> {
  private final PlayerViewModule module;

  private final Provider<Application> applicationProvider;

  public PlayerViewModule_ProvidesPlayerViewModelFactoryFactory(PlayerViewModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PlayerViewViewModelFactory get() {
    // Queries the Application provider on every call and caches nothing, so each get() asks the
    // module again.
    return providesPlayerViewModelFactory(module, applicationProvider.get());
  }

  public static PlayerViewModule_ProvidesPlayerViewModelFactoryFactory create(PlayerViewModule module,
      Provider<Application> applicationProvider) {
    return new PlayerViewModule_ProvidesPlayerViewModelFactoryFactory(module, applicationProvider);
  }

  public static PlayerViewViewModelFactory providesPlayerViewModelFactory(PlayerViewModule instance,
      Application application) {
    // A null from the module becomes a NullPointerException with this message instead of reaching
    // the injection site.
    return Preconditions.checkNotNull(instance.providesPlayerViewModelFactory(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
