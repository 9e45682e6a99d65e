/*
 * Dagger component for the splash feature, using bindings exposed by BrasaRiaAppComponent plus the
 * splash and fragment modules.
 */
package com.brasaria.feature.splash.di

import androidx.fragment.app.Fragment

import com.brasaria.feature.splash.SplashActivity
import com.brasaria.grapesgo.di.BrasaRiaAppComponent
import com.brasaria.grapesgo.di.annotations.LibraryScope

import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

@LibraryScope
@Component(
    dependencies = [BrasaRiaAppComponent::class],
    modules = [AndroidInjectionModule::class, FragmentModule::class,
        SplashModule::class
    ]
)
/**
 * AndroidInjector<Fragment> contributes inject(Fragment). The activity has its own inject method
 * because it is not a Fragment.
 */
interface SplashComponent : AndroidInjector<Fragment> {
    fun inject(splashActivity: SplashActivity)
}
