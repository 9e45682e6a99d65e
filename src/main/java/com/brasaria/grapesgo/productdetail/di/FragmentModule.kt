/*
 * Dagger module that generates an Android injector subcomponent so ProductDetailFragment can
 * receive its dependencies through dagger.android injection.
 */
package com.brasaria.grapesgo.productdetail.di

import com.brasaria.grapesgo.productdetail.ui.productdetail.ProductDetailFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentModule {
    @ContributesAndroidInjector
    abstract fun contributeWineDetailFragment(): ProductDetailFragment
}
