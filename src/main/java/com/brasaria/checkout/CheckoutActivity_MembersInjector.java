package com.brasaria.checkout;

import com.brasaria.checkout.ui.checkout.CheckoutViewModelFactory;
import com.brasaria.grapesgo.ui.DeliveryInfoViewModelFactory;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills the dispatching injector, the two view-model factories and Moshi of a CheckoutActivity.
 */
public final class CheckoutActivity_MembersInjector implements MembersInjector<CheckoutActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CheckoutViewModelFactory> viewModelFactoryProvider;

  private final Provider<DeliveryInfoViewModelFactory> deliveryInfoViewModelFactoryProvider;

  private final Provider<Moshi> moshiProvider;

  public CheckoutActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CheckoutViewModelFactory> viewModelFactoryProvider,
      Provider<DeliveryInfoViewModelFactory> deliveryInfoViewModelFactoryProvider,
      Provider<Moshi> moshiProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.deliveryInfoViewModelFactoryProvider = deliveryInfoViewModelFactoryProvider;
    this.moshiProvider = moshiProvider;
  }

  public static MembersInjector<CheckoutActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CheckoutViewModelFactory> viewModelFactoryProvider,
      Provider<DeliveryInfoViewModelFactory> deliveryInfoViewModelFactoryProvider,
      Provider<Moshi> moshiProvider) {
    return new CheckoutActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, deliveryInfoViewModelFactoryProvider, moshiProvider);
  }

  @Override
  public void injectMembers(CheckoutActivity instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDeliveryInfoViewModelFactory(instance, deliveryInfoViewModelFactoryProvider.get());
    injectMoshi(instance, moshiProvider.get());
  }

  public static void injectAndroidInjector(CheckoutActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectViewModelFactory(CheckoutActivity instance,
      CheckoutViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDeliveryInfoViewModelFactory(CheckoutActivity instance,
      DeliveryInfoViewModelFactory deliveryInfoViewModelFactory) {
    instance.deliveryInfoViewModelFactory = deliveryInfoViewModelFactory;
  }

  public static void injectMoshi(CheckoutActivity instance, Moshi moshi) {
    instance.moshi = moshi;
  }
}
