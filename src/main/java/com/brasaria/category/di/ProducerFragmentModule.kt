/*
 * Registers a Dagger Android injector so that ProducerFragment instances can receive their
 * dependencies from the graph.
 */
package com.brasaria.category.di

import com.brasaria.category.ui.category.ProducerFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ProducerFragmentModule {
    @ContributesAndroidInjector
    abstract fun contributeProducerFragment(): ProducerFragment
}
