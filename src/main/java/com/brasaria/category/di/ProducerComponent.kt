package com.brasaria.category.di

import androidx.fragment.app.Fragment

import com.brasaria.category.ProducerActivity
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
 * ProducerModule instance, which takes a producer id, must both be supplied when building.
 */
@LibraryScope
@Component(
        dependencies = [BrasaRiaAppComponent::class],
        modules = [AndroidInjectionModule::class, FormatterModule::class, ProducerFragmentModule::class,
            FragmentModule::class, FiltersDialogFragmentModule::class, ProducerModule::class])
interface ProducerComponent : AndroidInjector<Fragment> {
    fun inject(producerActivity: ProducerActivity)
}
