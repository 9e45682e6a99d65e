/*
 * Registers a Dagger Android injector so that CategoryFragment instances can receive their
 * dependencies from the graph.
 */
package com.brasaria.category.di

import com.brasaria.category.ui.category.CategoryFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class CategoryFragmentModule {
    @ContributesAndroidInjector
    abstract fun contributeCategoryFragment(): CategoryFragment
}
