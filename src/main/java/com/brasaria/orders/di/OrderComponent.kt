package com.brasaria.orders.di

import com.brasaria.grapesgo.di.BrasaRiaAppComponent
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.grapesgo.di.modules.FormatterModule
import com.brasaria.orders.OrderDetailsActivity
import com.brasaria.orders.TrackOrderActivity
import dagger.Component
import dagger.android.AndroidInjectionModule

/**
 * Shares LibraryScope with the boundary callback, so one callback instance serves this component.
 * App-wide bindings come from BrasaRiaAppComponent.
 */
@LibraryScope
@Component(
  dependencies = [BrasaRiaAppComponent::class],
  modules = [AndroidInjectionModule::class, FormatterModule::class, FragmentModule::class]
) interface OrderComponent{

  fun inject(orderDetailsActivity: OrderDetailsActivity)

  fun inject(trackOrderActivity: TrackOrderActivity)
}
