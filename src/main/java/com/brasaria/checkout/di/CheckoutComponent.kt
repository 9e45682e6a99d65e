/*
 * Dagger component for checkout that draws bindings from the app component and installs Android
 * injection, formatter, delivery dialog and two fragment modules. As an AndroidInjector of
 * Fragment it injects fragments, and inject fills CheckoutActivity's fields.
 */
package com.brasaria.checkout.di

import androidx.fragment.app.Fragment

import com.brasaria.checkout.CheckoutActivity
import com.brasaria.grapesgo.di.BrasaRiaAppComponent
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.grapesgo.di.modules.DeliveryDialogFragmentModule
import com.brasaria.grapesgo.di.modules.FormatterModule

import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

@LibraryScope
@Component(
    dependencies = [BrasaRiaAppComponent::class],
    modules = [
        AndroidInjectionModule::class,
        FormatterModule::class,
        FragmentModule::class,
        DeliveryDialogFragmentModule::class,
        com.brasaria.grapesgo.di.modules.FragmentModule::class
    ]
)
interface CheckoutComponent : AndroidInjector<Fragment> {
    fun inject(checkoutActivity: CheckoutActivity)
}
