/*
 * Assigns seven dependencies into the application object. create, or the constructor, stores one
 * provider per dependency, and injectMembers resolves every provider once and passes each value to
 * its matching static setter. The setters are public and static, so a single field can be set with
 * an existing value without the providers. No state is kept beyond the seven providers, so one
 * injector can serve repeated injectMembers calls.
 */
package com.brasaria.grapesgo;

import com.brasaria.grapesgo.analytics.Analytics;
import com.brasaria.grapesgo.data.repositories.DeliveryTimesRepository;
import com.brasaria.grapesgo.data.repositories.PaymentMethodRepository;
import com.brasaria.grapesgo.data.repositories.UserRepository;
import com.brasaria.grapesgo.interfaces.TokenService;
import com.brasaria.grapesgo.workers.LannoRixWorkerFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills the application's seven injected fields by direct assignment, so those fields must stay
 * non-private in BrasaRiaApp.
 */
public final class BrasaRiaApp_MembersInjector implements MembersInjector<BrasaRiaApp> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PaymentMethodRepository> paymentMethodRepositoryProvider;

  private final Provider<DeliveryTimesRepository> deliveryTimesRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<LannoRixWorkerFactory> lannoRixWorkerFactoryProvider;

  /**
   * Supplies the DispatchingAndroidInjector<Object> held by the application, which dagger.android
   * uses to route injection requests to other Android components.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<TokenService> tokenServiceProvider;

  public BrasaRiaApp_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentMethodRepository> paymentMethodRepositoryProvider,
      Provider<DeliveryTimesRepository> deliveryTimesRepositoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<LannoRixWorkerFactory> lannoRixWorkerFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TokenService> tokenServiceProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.paymentMethodRepositoryProvider = paymentMethodRepositoryProvider;
    this.deliveryTimesRepositoryProvider = deliveryTimesRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.lannoRixWorkerFactoryProvider = lannoRixWorkerFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.tokenServiceProvider = tokenServiceProvider;
  }

  /**
   * Only forwards the seven providers to the constructor in the same order; no provider is
   * resolved until injectMembers runs.
   */
  public static MembersInjector<BrasaRiaApp> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentMethodRepository> paymentMethodRepositoryProvider,
      Provider<DeliveryTimesRepository> deliveryTimesRepositoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<LannoRixWorkerFactory> lannoRixWorkerFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TokenService> tokenServiceProvider) {
    return new BrasaRiaApp_MembersInjector(userRepositoryProvider, paymentMethodRepositoryProvider, deliveryTimesRepositoryProvider, analyticsProvider, lannoRixWorkerFactoryProvider, androidInjectorProvider, tokenServiceProvider);
  }

  @Override
  public void injectMembers(BrasaRiaApp instance) {
    // Resolves each provider in declaration order, user repository first and token service last.
    // If any get throws, the fields already assigned stay set and the rest keep their prior
    // values, because nothing is rolled back.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectPaymentMethodRepository(instance, paymentMethodRepositoryProvider.get());
    injectDeliveryTimesRepository(instance, deliveryTimesRepositoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectLannoRixWorkerFactory(instance, lannoRixWorkerFactoryProvider.get());
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectTokenService(instance, tokenServiceProvider.get());
  }

  public static void injectUserRepository(BrasaRiaApp instance,
      UserRepository userRepository) {
    // Writes the field directly with no null check, so a null returned by a provider is stored as
    // it is.
    instance.userRepository = userRepository;
  }

  public static void injectPaymentMethodRepository(BrasaRiaApp instance,
      PaymentMethodRepository paymentMethodRepository) {
    instance.paymentMethodRepository = paymentMethodRepository;
  }

  public static void injectDeliveryTimesRepository(BrasaRiaApp instance,
      DeliveryTimesRepository deliveryTimesRepository) {
    instance.deliveryTimesRepository = deliveryTimesRepository;
  }

  public static void injectAnalytics(BrasaRiaApp instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectLannoRixWorkerFactory(BrasaRiaApp instance,
      LannoRixWorkerFactory lannoRixWorkerFactory) {
    instance.lannoRixWorkerFactory = lannoRixWorkerFactory;
  }

  public static void injectAndroidInjector(BrasaRiaApp instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // Replaces any injector the application already held; calling injectMembers twice leaves the
    // second set of values in every field.
    instance.androidInjector = androidInjector;
  }

  public static void injectTokenService(BrasaRiaApp instance, TokenService tokenService) {
    // This is the last field in the sequence. A new dependency on BrasaRiaApp needs a provider
    // field, a constructor and create parameter, a line in injectMembers and a setter like this
    // one.
    instance.tokenService = tokenService;
  }
}
