package com.brasaria.category.di

import androidx.fragment.app.Fragment

import com.brasaria.category.CategoryActivity
import com.brasaria.grapesgo.di.BrasaRiaAppComponent
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.grapesgo.di.modules.FiltersDialogFragmentModule
import com.brasaria.grapesgo.di.modules.FormatterModule
import com.brasaria.grapesgo.di.modules.FragmentModule

import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

/**
 * LibraryScope keeps one view-model factory per component instance. BrasaRiaAppComponent and a
 * CategoryModule instance, which has constructor arguments, must both be supplied when building.
 */
@LibraryScope
@Component(
        dependencies = [BrasaRiaAppComponent::class],
        modules = [AndroidInjectionModule::class, FormatterModule::class, CategoryFragmentModule::class,
            FragmentModule::class, FiltersDialogFragmentModule::class, CategoryModule::class])
interface CategoryComponent : AndroidInjector<Fragment> {
    fun inject(catgoryActivity: CategoryActivity)
}
