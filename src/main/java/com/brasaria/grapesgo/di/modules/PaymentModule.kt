package com.brasaria.grapesgo.di.modules

import com.brasaria.grapesgo.data.repositories.Encryption
import com.brasaria.grapesgo.mappers.CreditCardMapper
import com.brasaria.grapesgo.util.CCValidator

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlin.jvm.JvmStatic

@Module
object PaymentModule {
    /**
     * One mapper is shared app-wide, built from the singleton Encryption and CCValidator.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesCreditCardMapper(encryption: Encryption, ccValidator: CCValidator) =
        CreditCardMapper(encryption, ccValidator)
}
