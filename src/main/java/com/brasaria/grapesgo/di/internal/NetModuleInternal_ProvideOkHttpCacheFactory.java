/*
 * Supplies the OkHttp Cache to the dependency graph. get resolves the Application and passes it to
 * NetModuleInternal.INSTANCE.provideOkHttpCache. This factory keeps no Cache, so each get asks the
 * module again.
 */
package com.brasaria.grapesgo.di.internal;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetModuleInternal_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final Provider<Application> applicationProvider;

  public NetModuleInternal_ProvideOkHttpCacheFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return provideOkHttpCache(applicationProvider.get());
  }

  public static NetModuleInternal_ProvideOkHttpCacheFactory create(
      Provider<Application> applicationProvider) {
    return new NetModuleInternal_ProvideOkHttpCacheFactory(applicationProvider);
  }

  public static Cache provideOkHttpCache(Application application) {
    // checkNotNull throws a NullPointerException with the message below if the module returns
    // null, so a null Cache is never handed out.
    return Preconditions.checkNotNull(
        NetModuleInternal.INSTANCE.provideOkHttpCache(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
