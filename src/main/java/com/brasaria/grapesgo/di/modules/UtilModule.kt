package com.brasaria.grapesgo.di.modules

import android.app.Application

import com.brasaria.grapesgo.data.repositories.Encryption
import com.brasaria.grapesgo.di.internal.UtilModuleInternal
import com.brasaria.grapesgo.util.CCValidator
import com.brasaria.grapesgo.util.CreditCardValidator

import dagger.Module
import dagger.Provides

import io.intercom.android.sdk.Intercom

import javax.inject.Named
import javax.inject.Singleton

import kotlin.jvm.JvmStatic

@Module(includes = [UtilModuleInternal::class])
object UtilModule {
    @Singleton
    @Provides
    @JvmStatic
    fun providesEncryption(): Encryption {
        return Encryption()
    }

    /**
     * The accepted network set is the sum of the AMEX, MASTERCARD, VISA, DINERS and DISCOVER
     * values.
     */
    @Singleton
    @Provides
    @JvmStatic
    fun providesCreditCardNetworkReader(): CCValidator =
        CCValidator(
            CreditCardValidator(
                CreditCardValidator.AMEX + CreditCardValidator.MASTERCARD + CreditCardValidator.VISA + CreditCardValidator.DINERS + CreditCardValidator.DISCOVER
            )
        )

    /**
     * initialize must run before client(). Singleton scope keeps it to one call, and test_env
     * swaps the app id. In-app messages start hidden. The SDK takes only an API key of its own form
     * ("android_sdk-" and at least 52 characters), else it does nothing at all: the placeholder has that form.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesIntercom(
        application: Application,
        @Named("test_env") isTestEnv: Boolean
    ): Intercom {
        Intercom.initialize(
            application,
            "android_sdk-YOUR_INTERCOM_API_KEY0000000000000000000",
            if (isTestEnv) "" else "YOUR_INTERCOM_APP_ID"
        )
        return Intercom.client().apply {
            setInAppMessageVisibility(Intercom.Visibility.GONE)
        }
    }
}
