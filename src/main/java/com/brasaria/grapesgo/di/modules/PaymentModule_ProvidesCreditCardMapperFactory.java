/*
 * Dagger factory that builds a CreditCardMapper by passing an Encryption and a CCValidator to
 * PaymentModule. Each get() resolves both providers again and asks the module for a new mapper.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.data.repositories.Encryption;
import com.brasaria.grapesgo.mappers.CreditCardMapper;
import com.brasaria.grapesgo.util.CCValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentModule_ProvidesCreditCardMapperFactory implements Factory<CreditCardMapper> {
  /**
   * Providers are stored instead of values, so the factory can be created before the encryption
   * and validator bindings are resolved.
   */
  private final Provider<Encryption> encryptionProvider;

  private final Provider<CCValidator> ccValidatorProvider;

  public PaymentModule_ProvidesCreditCardMapperFactory(
      Provider<Encryption> encryptionProvider, Provider<CCValidator> ccValidatorProvider) {
    this.encryptionProvider = encryptionProvider;
    this.ccValidatorProvider = ccValidatorProvider;
  }

  @Override
  public CreditCardMapper get() {
    return providesCreditCardMapper(encryptionProvider.get(), ccValidatorProvider.get());
  }

  public static PaymentModule_ProvidesCreditCardMapperFactory create(
      Provider<Encryption> encryptionProvider, Provider<CCValidator> ccValidatorProvider) {
    return new PaymentModule_ProvidesCreditCardMapperFactory(encryptionProvider, ccValidatorProvider);
  }

  public static CreditCardMapper providesCreditCardMapper(Encryption encryption,
      CCValidator ccValidator) {
    // If the module returns null, checkNotNull throws NullPointerException with the message below
    // instead of injecting null.
    return Preconditions.checkNotNull(
        PaymentModule.INSTANCE.providesCreditCardMapper(encryption, ccValidator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
