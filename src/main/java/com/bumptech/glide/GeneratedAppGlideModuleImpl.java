/*
 * Wraps a GrapesGlideAppModule that it creates, forwarding the options, component registration and
 * manifest-parsing flag to it. It excludes no modules.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brasaria.grapesgo.media.GlideRequests;
import com.brasaria.grapesgo.media.GrapesGlideAppModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's GrapesGlideAppModule: Glide loads this
 * class by name and takes its request manager factory, so Glide.with returns GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GrapesGlideAppModule appGlideModule;

  /**
   * The context is not used; the wrapped module is built without arguments.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new GrapesGlideAppModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // When the wrapped module returns true, Glide also reads modules declared in the manifest.
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // Empty, so no module found elsewhere is skipped.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // A constructor reference that matches the factory's build parameters, so each request manager
    // Glide builds is a GlideRequests.
    return GlideRequests::new;
  }
}
