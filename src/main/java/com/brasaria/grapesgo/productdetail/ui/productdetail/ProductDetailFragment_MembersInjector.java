/*
 * Fills the view-model factory and analytics fields of a ProductDetailFragment through Dagger. The
 * constructor or create stores two providers, and injectMembers takes one value from each and
 * hands it to the matching static setter. The static setters can also be called on their own to
 * assign a single field without any provider.
 */
package com.brasaria.grapesgo.productdetail.ui.productdetail;

import com.brasaria.grapesgo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailFragment_MembersInjector implements MembersInjector<ProductDetailFragment> {
  private final Provider<ProductDetailViewModelFactory> viewModelFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public ProductDetailFragment_MembersInjector(
      Provider<ProductDetailViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ProductDetailFragment> create(
      Provider<ProductDetailViewModelFactory> viewModelFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new ProductDetailFragment_MembersInjector(viewModelFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ProductDetailFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectViewModelFactory(ProductDetailFragment instance,
      ProductDetailViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(ProductDetailFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
