package com.brasaria.grapesgo.productdetail.di

import androidx.fragment.app.Fragment
import com.brasaria.grapesgo.di.BrasaRiaAppComponent
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.grapesgo.productdetail.ProductDetailActivity
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

/**
 * Reaches shared bindings through BrasaRiaAppComponent. ProductModule takes a constructor
 * argument, so an instance must be passed when building this component.
 */
@LibraryScope
@Component(
    dependencies = [BrasaRiaAppComponent::class],
    modules = [
        AndroidInjectionModule::class,
        FragmentModule::class,
        com.brasaria.grapesgo.di.modules.FragmentModule::class,
        ProductModule::class
    ]
)
interface ProductDetailComponent : AndroidInjector<Fragment> {
    fun inject(productDetailActivity: ProductDetailActivity)
}
