/*
 * Dagger module that generates an injector for IntroTourVideoFragment so the splash component can
 * inject it.
 */
package com.brasaria.feature.splash.di

import com.brasaria.feature.splash.ui.splash.IntroTourVideoFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentModule {

    @ContributesAndroidInjector
    abstract fun contributeIntroTourVideoFragment(): IntroTourVideoFragment
}
