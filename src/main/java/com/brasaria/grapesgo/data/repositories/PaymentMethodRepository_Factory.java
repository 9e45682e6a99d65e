/*
 * Builds PaymentMethodRepository instances from six providers: the payment method DAO,
 * GrapesPublicApi, the credit card mapper, Encryption, LannorixApi and CreditCardSync. The factory
 * holds the providers without resolving them. get() resolves all six and passes them to
 * newInstance(), this factory's only call to the repository constructor.
 */
package com.brasaria.grapesgo.data.repositories;

import com.brasaria.grapesgo.data.dao.PaymentMethodDao;
import com.brasaria.grapesgo.mappers.CreditCardMapper;
import com.brasaria.grapesgo.network.LannorixApi;
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi;
import com.brasaria.grapesgo.util.CreditCardSync;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentMethodRepository_Factory implements Factory<PaymentMethodRepository> {
  private final Provider<PaymentMethodDao> paymentMethodDaoProvider;

  private final Provider<GrapesPublicApi> publicApiProvider;

  private final Provider<CreditCardMapper> creditCardMapperProvider;

  /**
   * Encryption_Factory.get() makes a new Encryption on each call. If this provider is wired
   * straight to that factory, each repository receives its own Encryption; a provider that caches
   * would share one.
   */
  private final Provider<Encryption> encryptionProvider;

  private final Provider<LannorixApi> lannorixApiProvider;

  private final Provider<CreditCardSync> creditCardSyncProvider;

  public PaymentMethodRepository_Factory(Provider<PaymentMethodDao> paymentMethodDaoProvider,
      Provider<GrapesPublicApi> publicApiProvider,
      Provider<CreditCardMapper> creditCardMapperProvider, Provider<Encryption> encryptionProvider,
      Provider<LannorixApi> lannorixApiProvider,
      Provider<CreditCardSync> creditCardSyncProvider) {
    this.paymentMethodDaoProvider = paymentMethodDaoProvider;
    this.publicApiProvider = publicApiProvider;
    this.creditCardMapperProvider = creditCardMapperProvider;
    this.encryptionProvider = encryptionProvider;
    this.lannorixApiProvider = lannorixApiProvider;
    this.creditCardSyncProvider = creditCardSyncProvider;
  }

  /**
   * Arguments are evaluated in the listed order. Earlier providers are therefore resolved even if
   * a later one, such as the CreditCardSync provider, throws.
   */
  @Override
  public PaymentMethodRepository get() {
    return newInstance(paymentMethodDaoProvider.get(), publicApiProvider.get(), creditCardMapperProvider.get(), encryptionProvider.get(), lannorixApiProvider.get(), creditCardSyncProvider.get());
  }

  public static PaymentMethodRepository_Factory create(
      Provider<PaymentMethodDao> paymentMethodDaoProvider,
      Provider<GrapesPublicApi> publicApiProvider,
      Provider<CreditCardMapper> creditCardMapperProvider, Provider<Encryption> encryptionProvider,
      Provider<LannorixApi> lannorixApiProvider,
      Provider<CreditCardSync> creditCardSyncProvider) {
    return new PaymentMethodRepository_Factory(paymentMethodDaoProvider, publicApiProvider, creditCardMapperProvider, encryptionProvider, lannorixApiProvider, creditCardSyncProvider);
  }

  /**
   * The two Api types and the DAO are distinct types, so a misordered call fails to compile.
   * Adding a dependency means updating the constructor, create(), get() and this method together.
   */
  public static PaymentMethodRepository newInstance(PaymentMethodDao paymentMethodDao,
      GrapesPublicApi publicApi, CreditCardMapper creditCardMapper, Encryption encryption,
      LannorixApi lannorixApi, CreditCardSync creditCardSync) {
    return new PaymentMethodRepository(paymentMethodDao, publicApi, creditCardMapper, encryption, lannorixApi, creditCardSync);
  }
}
