/*
 * Declares one injector for each of the six sign-in fragments. Dagger adds each one to the map
 * behind AuthActivity's DispatchingAndroidInjector. A fragment listed neither here nor in the
 * library module has no injector factory, so injecting it fails at runtime.
 */
package com.brasaria.auth.di

import com.brasaria.auth.ui.auth.DialCodeDialogFragment
import com.brasaria.auth.ui.auth.EmailFragment
import com.brasaria.auth.ui.auth.NameFragment
import com.brasaria.auth.ui.auth.PhoneCodeFragment
import com.brasaria.auth.ui.auth.PhoneNumberFragment
import com.brasaria.auth.ui.auth.PromoCodeFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentModule {

    /**
     * The method is never called; its return type only names the fragment that gets a generated
     * subcomponent.
     */
    @ContributesAndroidInjector
    abstract fun contributeDialCodeDialogFragment(): DialCodeDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeEmailFragment(): EmailFragment

    @ContributesAndroidInjector
    abstract fun contributeNameFragment(): NameFragment

    @ContributesAndroidInjector
    abstract fun contributePhoneCodeFragment(): PhoneCodeFragment

    @ContributesAndroidInjector
    abstract fun contributePhoneNumberFragment(): PhoneNumberFragment

    @ContributesAndroidInjector
    abstract fun contributePromoCodeFragment(): PromoCodeFragment
}
