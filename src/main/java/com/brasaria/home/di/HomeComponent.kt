/*
 * Builds the home feature's graph on top of the app component. It brings together the injector
 * factories from both fragment modules and from the delivery and filters dialog modules, along
 * with the formatter and home bindings. As an AndroidInjector of Fragment it can inject fragments,
 * and the activity has its own inject method.
 */
package com.brasaria.home.di

import androidx.fragment.app.Fragment

import com.brasaria.grapesgo.di.BrasaRiaAppComponent
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.grapesgo.di.modules.DeliveryDialogFragmentModule
import com.brasaria.grapesgo.di.modules.FiltersDialogFragmentModule
import com.brasaria.grapesgo.di.modules.FormatterModule
import com.brasaria.home.HomeActivity

import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

/**
 * Only bindings that BrasaRiaAppComponent exposes are visible here. The second FragmentModule
 * is fully qualified because the two share a name.
 */
@Component(
    dependencies = [BrasaRiaAppComponent::class],
    modules = [
        AndroidInjectionModule::class,
        FormatterModule::class,
        FragmentModule::class,
        DeliveryDialogFragmentModule::class,
        FiltersDialogFragmentModule::class,
        com.brasaria.grapesgo.di.modules.FragmentModule::class,
        HomeModule::class
    ]
)
/**
 * Bindings marked LibraryScope, such as the factory that HomeModule provides, are created once for
 * each instance of this component.
 */
@LibraryScope
interface HomeComponent : AndroidInjector<Fragment> {
    /**
     * Fills the Inject-annotated members of the activity from this graph.
     */
    fun inject(homeActivity: HomeActivity)
}
