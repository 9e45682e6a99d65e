/*
 * Dagger factory for CreditCardSync. It keeps providers for the payment method DAO, the card
 * mapper and the API. Each get asks all three providers for a value and passes the values to the
 * constructor, so no instance is kept here.
 */
package com.brasaria.grapesgo.util;

import com.brasaria.grapesgo.data.dao.PaymentMethodDao;
import com.brasaria.grapesgo.mappers.CreditCardMapper;
import com.brasaria.grapesgo.network.LannorixApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreditCardSync_Factory implements Factory<CreditCardSync> {
  private final Provider<PaymentMethodDao> paymentMethodDaoProvider;

  private final Provider<CreditCardMapper> creditCardMapperProvider;

  private final Provider<LannorixApi> lannorixApiProvider;

  public CreditCardSync_Factory(Provider<PaymentMethodDao> paymentMethodDaoProvider,
      Provider<CreditCardMapper> creditCardMapperProvider,
      Provider<LannorixApi> lannorixApiProvider) {
    this.paymentMethodDaoProvider = paymentMethodDaoProvider;
    this.creditCardMapperProvider = creditCardMapperProvider;
    this.lannorixApiProvider = lannorixApiProvider;
  }

  @Override
  public CreditCardSync get() {
    // The providers are called at every get, in constructor order; whether they hand out new or
    // shared objects depends on their bindings.
    return newInstance(paymentMethodDaoProvider.get(), creditCardMapperProvider.get(), lannorixApiProvider.get());
  }

  public static CreditCardSync_Factory create(Provider<PaymentMethodDao> paymentMethodDaoProvider,
      Provider<CreditCardMapper> creditCardMapperProvider,
      Provider<LannorixApi> lannorixApiProvider) {
    // create only wraps the providers; none is called until get.
    return new CreditCardSync_Factory(paymentMethodDaoProvider, creditCardMapperProvider, lannorixApiProvider);
  }

  /**
   * Builds an instance from dependencies the caller already holds, without going through
   * providers.
   */
  public static CreditCardSync newInstance(PaymentMethodDao paymentMethodDao,
      CreditCardMapper creditCardMapper, LannorixApi lannorixApi) {
    return new CreditCardSync(paymentMethodDao, creditCardMapper, lannorixApi);
  }
}
