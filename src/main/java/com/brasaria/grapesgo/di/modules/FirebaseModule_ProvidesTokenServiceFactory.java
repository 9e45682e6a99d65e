/*
 * Supplies the TokenService by resolving the Application and passing it to
 * FirebaseModule.INSTANCE.providesTokenService. No TokenService is kept here, so each get asks the
 * module again. A null result is rejected.
 */
package com.brasaria.grapesgo.di.modules;

import android.app.Application;

import com.brasaria.grapesgo.interfaces.TokenService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesTokenServiceFactory implements Factory<TokenService> {
  /**
   * Held as a provider, so the Application is only resolved when get runs, not when the factory is
   * built.
   */
  private final Provider<Application> applicationProvider;

  public FirebaseModule_ProvidesTokenServiceFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TokenService get() {
    return providesTokenService(applicationProvider.get());
  }

  public static FirebaseModule_ProvidesTokenServiceFactory create(
      Provider<Application> applicationProvider) {
    // Static equivalent of the constructor, allocating a new factory on every call.
    return new FirebaseModule_ProvidesTokenServiceFactory(applicationProvider);
  }

  public static TokenService providesTokenService(Application application) {
    // Throws a NullPointerException with the message below if the module returns null, so
    // injection never receives a null TokenService.
    return Preconditions.checkNotNull(
        FirebaseModule.INSTANCE.providesTokenService(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
