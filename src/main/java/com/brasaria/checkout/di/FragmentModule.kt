/*
 * Asks Dagger, through ContributesAndroidInjector, to generate an injector subcomponent for each
 * of four checkout screens: the checkout page, the credits breakdown dialog, voucher code entry
 * and the payment method dialog. Dagger reads these abstract methods and they are never called
 * directly.
 */
package com.brasaria.checkout.di

import com.brasaria.checkout.ui.checkout.CheckoutFragment
import com.brasaria.checkout.ui.checkout.CreditVoucherCodeFragment
import com.brasaria.checkout.ui.checkout.CreditsBreakdownDialogFragment
import com.brasaria.checkout.ui.checkout.PaymentMethodDialogFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentModule {

    @ContributesAndroidInjector
    abstract fun contributeCheckoutFragment(): CheckoutFragment

    @ContributesAndroidInjector
    abstract fun contributeCreditDetailsFragment(): CreditsBreakdownDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeCreditsVoucherCodeFragment(): CreditVoucherCodeFragment

    @ContributesAndroidInjector
    abstract fun contributePaymentMethodDialogFragment(): PaymentMethodDialogFragment
}
