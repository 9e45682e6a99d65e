/*
 * Dagger component in library scope that takes its bindings from BrasaRiaAppComponent and installs
 * the fragment injectors. It injects SearchActivity directly and also acts as an AndroidInjector
 * for fragments.
 */
package com.brasaria.search.di

import androidx.fragment.app.Fragment
import com.brasaria.grapesgo.di.BrasaRiaAppComponent
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.search.SearchActivity
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

@LibraryScope
@Component(dependencies = [BrasaRiaAppComponent::class], modules = [AndroidInjectionModule::class, FragmentModule::class])
interface SearchComponent : AndroidInjector<Fragment> {
    fun inject(searchActivity: SearchActivity)
}
