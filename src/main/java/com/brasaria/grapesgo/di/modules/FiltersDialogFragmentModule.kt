package com.brasaria.grapesgo.di.modules

import com.brasaria.grapesgo.ui.dialogs.FiltersDialogFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Generates a dagger.android injector for FiltersDialogFragment so it can receive injected
 * members.
 */
@Module
abstract class FiltersDialogFragmentModule {
    @ContributesAndroidInjector
    abstract fun contributeFiltersDialogFragment(): FiltersDialogFragment
}
