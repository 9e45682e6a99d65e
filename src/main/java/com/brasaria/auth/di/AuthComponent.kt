/*
 * A Dagger component built on BrasaRiaAppComponent for app-level bindings. It joins the sign-in
 * fragment injectors with the library's fragment injectors. AuthActivity builds it and injects
 * itself through it.
 */
package com.brasaria.auth.di

import androidx.fragment.app.Fragment

import com.brasaria.auth.AuthActivity
import com.brasaria.grapesgo.di.BrasaRiaAppComponent
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.grapesgo.di.modules.FragmentModule as LibraryFragmentModule

import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

@LibraryScope
@Component(
    dependencies = [BrasaRiaAppComponent::class],
    modules = [AndroidInjectionModule::class,
        FragmentModule::class,
        LibraryFragmentModule::class]
)
interface AuthComponent : AndroidInjector<Fragment> {

    fun inject(authActivity: AuthActivity)
}
